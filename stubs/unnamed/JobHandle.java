// Stand-in for a Kotlin coroutines internal (DisposableHandle); unreachable from the app's jobs: declaration only.
package unnamed;

public interface JobHandle {
}
