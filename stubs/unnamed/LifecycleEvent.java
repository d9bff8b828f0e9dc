// Stand-in for androidx.lifecycle's Lifecycle.Event; unreachable from the app's jobs: declaration only.
package unnamed;

public enum LifecycleEvent {
    ON_START, ON_STOP, ON_DESTROY;

    public LifecycleState getTargetState() {
        throw new UnsupportedOperationException();
    }
}
