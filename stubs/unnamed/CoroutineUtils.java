// Stand-in for Kotlin coroutines internals (empty context, exception handler key); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class CoroutineUtils {
    public static le EMPTY_CONTEXT;
    public static Object exceptionHandler;
}
