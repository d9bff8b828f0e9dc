package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimationRunnable implements Runnable {
    public final byte mode;
    public final ActionBarOverlayLayout layout;

    public ActionBarAnimationRunnable(ActionBarOverlayLayout layout, byte kind) {
        this.mode = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        ActionBarOverlayLayout layout = this.layout;
        // Mode 0 slides layout.d back to translationY 0. Any other mode moves it up by its full
        // height, for example -56 for a height of 56.
        switch (mode) {
            case 0:
                layout.h();
                // The running animator is kept in layout.w. h() is called before each new one is
                // started.
                layout.w = layout.d.animate().translationY(0.0F).setListener(layout.x);
                break;
            default:
                layout.h();
                layout.w = layout.d.animate().translationY(-layout.d.getHeight()).setListener(layout.x);
        }

    }
}
