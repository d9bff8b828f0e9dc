/*
 * Handles touches on the space bar, keeping its state in holder objects passed in: the start
 * coordinates and the moved and long-pressed flags. On down it records the start point, marks the
 * view pressed, plays the space-bar sound and schedules longPress after 350 ms. A horizontal drag
 * past slop cancels that and turns the press into cursor steps. Up or cancel removes the pending
 * long press, then either releases the press or detaches it from the controller.
 */
package unnamed;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * The space bar: a tap types a space, a long press runs its action, and a sideways slide moves
 * the cursor one character per slop width.
 */
public final class SpaceTouchListener implements View.OnTouchListener {
    public final CoordHolder startX;
    public final CoordHolder startY;
    public final FlagHolder moved;
    public final FlagHolder longPressed;
    public final KeyboardPreviewController controller;
    public final ActionRunnable longPress;
    public final float slop;

    public SpaceTouchListener(CoordHolder startX, CoordHolder startY, FlagHolder moved, FlagHolder longPressed,
            KeyboardPreviewController controller, ActionRunnable longPress, float slop) {
        this.startX = startX;
        this.startY = startY;
        this.moved = moved;
        this.longPressed = longPressed;
        this.controller = controller;
        this.longPress = longPress;
        this.slop = slop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        KeyboardPreviewController controller = this.controller;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any earlier press is released and any held key committed before this press takes
                // over the controller.
                controller.releasePressed();
                controller.commitHold();
                startX.element = event.getRawX();
                startY.element = event.getRawY();
                moved.element = false;
                longPressed.element = false;
                view.setPressed(true);
                controller.playKeyFeedback(AudioManager.FX_KEYPRESS_SPACEBAR);
                controller.pressedView = view;
                controller.pressedTask = new BackgroundTask(controller, longPress, (byte) 2);
                // The 350 ms delay is the long-press threshold. The posted object is longPress
                // itself, the same one that move, up and cancel remove from the handler.
                controller.handler.postDelayed(longPress, 350L);
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (longPressed.element) {
                    return true;
                }
                // Only horizontal distance is measured, from the start point, which moves forward
                // as steps are taken.
                float dx = event.getRawX() - startX.element;
                if (!moved.element && Math.abs(dx) > slop) {
                    moved.element = true;
                    controller.handler.removeCallbacks(longPress);
                    controller.onViewDetached(view);
                }
                if (moved.element) {
                    // Each whole slop width sends one arrow key, 21 for left and 22 for right, and
                    // moves startX by that width so the remainder carries over. With slop 20 and
                    // dx -47, two left steps are sent and -7 remains.
                    while (Math.abs(dx) >= slop) {
                        controller.deleteDispatcher.apply(dx < 0 ? 21 : 22);
                        float step = dx < 0 ? -slop : slop;
                        startX.element += step;
                        dx -= step;
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                view.setPressed(false);
                controller.handler.removeCallbacks(longPress);
                if (controller.pressedView == view) {
                    // A slide or a long press ends by detaching the view, so only a plain tap
                    // reaches releasePressed.
                    if (moved.element || longPressed.element) {
                        controller.onViewDetached(view);
                    } else {
                        controller.releasePressed();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                controller.handler.removeCallbacks(longPress);
                controller.onViewDetached(view);
                return true;
            default:
                return true;
        }
    }
}
