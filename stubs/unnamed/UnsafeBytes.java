// Stand-in for protobuf-lite's UnsafeUtil byte helpers; unreachable from the app's jobs: declaration only.
package unnamed;

/**
 * Each method throws UnsupportedOperationException, whereas protobuf's UnsafeUtil helpers access
 * memory.
 */
public final class UnsafeBytes {
    public static boolean bigEndian;

    public static void putByteBigEndian(Object target, long offset, byte value) {
        throw new UnsupportedOperationException();
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        throw new UnsupportedOperationException();
    }

    public static boolean getBooleanBigEndian(long offset, Object target) {
        throw new UnsupportedOperationException();
    }

    public static boolean getBooleanLittleEndian(long offset, Object target) {
        throw new UnsupportedOperationException();
    }
}
