// Stand-in for a Kotlin coroutines internal (cancellable continuation); unreachable from the app's jobs: declaration only.
package unnamed;

public interface CompletionTarget {
    void complete(Throwable cause);
}
