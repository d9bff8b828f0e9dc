package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Adds no fields; each constructor passes straight to the matching LinearLayout.LayoutParams one.
 */
public class KeyLayoutParams extends LinearLayout.LayoutParams {
    public KeyLayoutParams(int width, int height) {
        super(width, height);
    }

    public KeyLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public KeyLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public KeyLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
