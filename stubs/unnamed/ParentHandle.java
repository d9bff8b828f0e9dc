// Stand-in for kotlinx.coroutines' ChildHandle; unreachable from the app's jobs: declaration only.
package unnamed;

public interface ParentHandle {
}
