package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The view holding the key rows. While it hands a touch to a key, rebuilds are put off (the key
 * being touched would be removed under the finger) and done once dispatch returns.
 */
public final class KeyboardRows extends LinearLayout {
    public final KeyboardPreviewController controller;

    public KeyboardRows(KeyboardPreviewController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        controller.building = true;
        boolean handled;
        try {
            handled = super.dispatchTouchEvent(event);
        } finally {
            controller.building = false;
        }
        if (controller.rebuildPending) {
            controller.rebuildKeys();
        }
        return handled;
    }

    @Override
    protected final void onDetachedFromWindow() {
        controller.dismissPopup();
        super.onDetachedFromWindow();
    }
}
