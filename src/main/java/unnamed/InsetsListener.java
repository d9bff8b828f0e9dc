package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/**
 * The screens' window-insets listener: with the window drawn edge to edge, the content view is
 * padded by the system bars so nothing sits under them. The kind names the screen that set it.
 */
public final class InsetsListener implements WindowInsetsCallback {
    public final byte kind;

    public InsetsListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
