// Stand-in for datatransport's Logging; unreachable from the app's jobs: declaration only.
package unnamed;

public final class TransportLog {
    public static void error(String tag, String message, Throwable error) {
        throw new UnsupportedOperationException();
    }

    public static void debug(String tag, String message, Object arg) {
        throw new UnsupportedOperationException();
    }
}
