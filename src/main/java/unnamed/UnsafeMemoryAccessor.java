/*
 * Implements UnsafeAccessor's byte, boolean, float and double accessors for an object and offset.
 * Byte and boolean access goes through UnsafeBytes, which picks its big- or little-endian helper
 * by the bigEndian flag read on each call. Floats and doubles are stored through Unsafe as their
 * int and long bit patterns. The type byte picks a switch branch, but in every method both
 * branches do the same work.
 */
package unnamed;

import sun.misc.Unsafe;

// Reads and writes primitive values through sun.misc.Unsafe.
public final class UnsafeMemoryAccessor extends UnsafeAccessor {
    /**
     * Only case 1 and default exist, and their branches are identical, so every value of type
     * behaves the same.
     */
    public final byte type;

    public UnsafeMemoryAccessor(Unsafe unsafe, byte type) {
        super(unsafe);

        this.type = type;
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        // UnsafeBytes.bigEndian is read on every write, so the helper used follows that flag at
        // call time.
        switch (type)
        {
            default:
                if (UnsafeBytes.bigEndian) {
                    UnsafeBytes.putByteBigEndian(target, offset, value);
                    break;
                } else {
                    UnsafeBytes.putByteLittleEndian(target, offset, value);
                    break;
                }
            case 1:
                if (UnsafeBytes.bigEndian) {
                    UnsafeBytes.putByteBigEndian(target, offset, value);
                    break;
                } else {
                    UnsafeBytes.putByteLittleEndian(target, offset, value);
                    break;
                }
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        // The argument order here is offset then target, the reverse of the put methods.
        switch (type)
        {
            default:
                if (UnsafeBytes.bigEndian) {
                    return UnsafeBytes.getBooleanBigEndian(offset, target);
                } else {
                    return UnsafeBytes.getBooleanLittleEndian(offset, target);
                }
            case 1:
                if (UnsafeBytes.bigEndian) {
                    return UnsafeBytes.getBooleanBigEndian(offset, target);
                } else {
                    return UnsafeBytes.getBooleanLittleEndian(offset, target);
                }
        }
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (type)
        {
            default:
                if (UnsafeBytes.bigEndian) {
                    // true is written as byte 1 and false as byte 0, so this encoding and the
                    // getBoolean helpers must stay in step.
                    UnsafeBytes.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
                    break;
                } else {
                    UnsafeBytes.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
                    break;
                }
            case 1:
                if (UnsafeBytes.bigEndian) {
                    UnsafeBytes.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
                    break;
                } else {
                    UnsafeBytes.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
                    break;
                }
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        switch (type)
        {
            default:
                // Four bytes are read as an int and reinterpreted, so an int of 0x3F800000 yields
                // 1.0f.
                return Float.intBitsToFloat(unsafe.getInt(target, offset));
            case 1:
                return Float.intBitsToFloat(unsafe.getInt(target, offset));
        }
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        switch (type)
        {
            default:
                // floatToIntBits turns every NaN into the single canonical NaN, so NaN payload
                // bits are not kept when stored.
                unsafe.putInt(target, offset, Float.floatToIntBits(value));
                break;
            case 1:
                unsafe.putInt(target, offset, Float.floatToIntBits(value));
                break;
        }
    }

    @Override
    public final double getDouble(long offset, Object target) {
        switch (type)
        {
            default:
                // Eight bytes are read as a long and reinterpreted as a double.
                return Double.longBitsToDouble(unsafe.getLong(target, offset));
            case 1:
                return Double.longBitsToDouble(unsafe.getLong(target, offset));
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        switch (type)
        {
            default:
                // A value of 1.0 is stored as 0x3FF0000000000000L; as with floats, every NaN is
                // stored as the canonical NaN.
                unsafe.putLong(target, offset, Double.doubleToLongBits(value));
                break;
            case 1:
                unsafe.putLong(target, offset, Double.doubleToLongBits(value));
                break;
        }
    }
}
