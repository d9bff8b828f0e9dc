// Stand-in for kotlin.coroutines.CoroutineContext (renamed); unreachable from the app's jobs: declaration only.
package unnamed;

public interface le {
}
