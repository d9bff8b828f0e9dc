// Stand-in for kotlinx.coroutines.android's Looper.asHandler; unreachable from the app's jobs: declaration only.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler {
    public static Handler forLooper(Looper looper) {
        throw new UnsupportedOperationException();
    }
}
