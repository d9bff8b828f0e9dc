// Stand-in for protobuf-lite's UnsafeUtil.MemoryAccessor; unreachable from the app's jobs: declaration only.
package unnamed;

import sun.misc.Unsafe;

/**
 * The getters take the offset before the target, the reverse of the getters in protobuf's
 * MemoryAccessor.
 */
public abstract class UnsafeAccessor {
    public final Unsafe unsafe;

    public UnsafeAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract void putByte(Object target, long offset, byte value);

    public abstract boolean getBoolean(long offset, Object target);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract float getFloat(long offset, Object target);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract double getDouble(long offset, Object target);

    public abstract void putDouble(Object target, long offset, double value);
}
