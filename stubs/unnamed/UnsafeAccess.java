// Stand-in for protobuf-lite's UnsafeUtil; unreachable from the app's jobs: declaration only.
package unnamed;

public final class UnsafeAccess {
    public static Object getObject(long offset, Object message) {
        throw new UnsupportedOperationException();
    }

    public static void putObject(long offset, Object message, Object value) {
        throw new UnsupportedOperationException();
    }
}
