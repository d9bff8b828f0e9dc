// Stand-in for Guava's TimeoutFuture.TimeoutFutureException; unreachable from the app's jobs: declaration only.
package unnamed;

public class TimeoutCause extends Exception {
    public TimeoutCause(String message) {
        super(message);
    }
}
