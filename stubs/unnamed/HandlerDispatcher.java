// Stand-in for a Kotlin coroutines internal (Android main dispatcher); unreachable from the app's jobs: declaration only.
package unnamed;

import android.os.Handler;

public final class HandlerDispatcher {
    public HandlerDispatcher(Handler handler, boolean immediate) {
    }
}
