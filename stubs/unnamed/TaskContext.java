// Stand-in for kotlinx.coroutines' CoroutineContext as dispatch() sees it; unreachable from the app's jobs: declaration only.
package unnamed;

public interface TaskContext {
}
