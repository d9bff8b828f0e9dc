/*
 * A size spec that resolves to the same float for any rectangle and compares by that value.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedDimension implements SizeSpec {
    public final float size;

    public FixedDimension(float size) {
        this.size = size;
    }

    @Override
    public final float resolve(RectF outerRect) {
        return this.size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof FixedDimension)) {
                return false;
            } else {
                // Uses primitive float ==, so two specs holding the same size are equal even when
                // they are different objects.
                return this.size == ((FixedDimension)other).size;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        Float boxedSize = this.size;
        return Arrays.hashCode(new Object[]{boxedSize});
    }

    @Override
    public final String toString() {
        float value = this.size;
        // Prints the float followed by px, for example "12.0px" for a size of 12.
        return value + "px";
    }
}
