// Stand-in for androidx.lifecycle's LifecycleRegistry observer; unreachable from the app's jobs: declaration only.
package unnamed;

public interface LifecycleObserver {
    void dispatchEvent(LifecycleOwner owner, LifecycleEvent event);
}
