// Stand-in for an AndroidX concurrent-futures internal (failure fallback throwable); unreachable from the app's jobs: declaration only.
package unnamed;

public final class FailureException extends Throwable {
    public FailureException(String message, byte kind) {
    }
}
