// Stand-in for a Kotlin coroutines internal (Android exception pre-handler); unreachable from the app's jobs: declaration only.
package unnamed;

public class ExceptionHandler {
    public void handleException(Throwable throwable) {
        throw new UnsupportedOperationException();
    }
}
