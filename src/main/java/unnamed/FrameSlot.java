/*
 * Immutable holder tying a FrameLayout to a character and an integer index.
 */
package unnamed;

import android.widget.FrameLayout;

public final class FrameSlot {
    public final FrameLayout layout;
    public final char symbol;
    public final int index;

    public FrameSlot(FrameLayout frameLayout, char c, int i) {
        this.layout = frameLayout;
        this.symbol = c;
        this.index = i;
    }
}
