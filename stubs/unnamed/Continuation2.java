// Stand-in for a Kotlin coroutines internal (CancellableContinuation); unreachable from the app's jobs: declaration only.
package unnamed;

public interface Continuation2 {
}
