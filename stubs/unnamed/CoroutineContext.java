// Stand-in for a Kotlin coroutines internal (CoroutineContext); unreachable from the app's jobs: declaration only.
package unnamed;

public interface CoroutineContext {
}
