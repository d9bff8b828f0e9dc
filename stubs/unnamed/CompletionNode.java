// Stand-in for a Kotlin coroutines internal (job completion handler); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class CompletionNode {
    public abstract void onCompletion(Throwable cause);

    public abstract Object invoke(Object arg);
}
