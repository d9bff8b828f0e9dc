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
        // Mode 0 slides the action bar back to translationY 0. Any other mode moves it up by its full
        // height, for example -56 for a height of 56.
        switch (mode) {
            case 0:
                layout.haltActionBarHideOffsetAnimations();
                // The running animator is kept in the layout and halted before each new one is
                // started.
                layout.currentActionBarTopAnimator = layout.actionBarTop.animate().translationY(0.0F).setListener(layout.topAnimatorListener);
                break;
            default:
                layout.haltActionBarHideOffsetAnimations();
                layout.currentActionBarTopAnimator = layout.actionBarTop.animate().translationY(-layout.actionBarTop.getHeight()).setListener(layout.topAnimatorListener);
        }

    }
}
