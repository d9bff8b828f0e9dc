// Stand-in for androidx.lifecycle's ProcessLifecycleOwner; unreachable from the app's jobs: declaration only.
package unnamed;

import android.os.Handler;

/**
 * onResumed and handleLifecycleEvent throw UnsupportedOperationException rather than dispatching
 * lifecycle events.
 */
public class ProcessLifecycle {
    public int startedCount;
    public int resumedCount;
    public boolean stopDispatched;
    public boolean shouldDispatch;
    public Registry registry;
    public Handler handler;
    public Runnable delayedPause;
    public Object reportListener;

    public void onResumed() {
        throw new UnsupportedOperationException();
    }

    public static class Registry {
        public void handleLifecycleEvent(LifecycleEvent event) {
            throw new UnsupportedOperationException();
        }
    }
}
