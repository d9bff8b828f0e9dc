// Stand-in for an AndroidX Lifecycle internal (activity callbacks registration); unreachable from the app's jobs: declaration only.
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityRegistrar {
    public static void register(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        throw new UnsupportedOperationException();
    }
}
