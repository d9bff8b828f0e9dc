// Stand-in for androidx.lifecycle's LifecycleEventObserver; unreachable from the app's jobs: declaration only.
package unnamed;

public interface LifecycleEventObserver {
    void onStateChanged(LifecycleOwner owner, LifecycleEvent event);
}
