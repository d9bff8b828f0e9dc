// Stand-in for a Firebase components internal (component built from a container); unreachable from the app's jobs: declaration only.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ComponentResult {
    public ComponentResult(Context context, String appId, Object userAgent, Object heartBeat, Executor executor) {
    }
}
