// Stand-in for androidx.lifecycle's Lifecycle.State; unreachable from the app's jobs: declaration only.
package unnamed;

public enum LifecycleState {
}
