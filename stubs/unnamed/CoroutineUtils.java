// Stand-in for Kotlin coroutines internals (exception handler key); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class CoroutineUtils {
    public static Object exceptionHandler;
}
