/*
 * Touch handler for keyboard preview keys, where kind picks one of two behaviours over a shared
 * KeyboardPreviewController. Kind 0 treats first and second as Tasks. A press marks the view
 * pressed, plays key feedback and posts the first task as a long-press runnable 350 ms later,
 * keeping it as a view tag so release or cancel can remove it. The second task is wrapped with
 * that runnable as the controller's pressed task. Any other kind treats first as a FlagHolder and
 * second as a TaskRunnable that is posted after 350 ms while held.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.galradex.justsay.R;

public final class LongPressTouchListener implements View.OnTouchListener {
    public final Object first;
    public final Object second;
    /**
     * 0 selects the letter-key path; every other value selects the held-key path that casts first
     * to FlagHolder and second to TaskRunnable.
     */
    public final byte kind;
    public final KeyboardPreviewController controller;

    public LongPressTouchListener(KeyboardPreviewController controller, Object first, Object second, byte kind) {
        this.kind = kind;
        this.controller = controller;
        this.first = first;
        this.second = second;
    }

    @Override  // android.view.View$OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action;
        switch (this.kind) {
            case 0: {
                KeyboardPreviewController keyboardPreviewController = this.controller;
                Handler handler = keyboardPreviewController.handler;
                Task task = (Task) this.first;
                Task task2 = (Task) this.second;
                action = motionEvent.getActionMasked();
                // ACTION_DOWN and ACTION_POINTER_DOWN both fall through to the press handling
                // below. UP, CANCEL and POINTER_UP are handled here, and any other action, such as
                // a move, is consumed with no change.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        view.setPressed(false);
                        // The tag holds the long-press runnable posted on press. Removing it stops
                        // the long press from firing when the finger lifts before 350 ms.
                        Object tag2 = view.getTag(R.id.letters_long_runnable);
                        if (tag2 instanceof Runnable) {
                            handler.removeCallbacks((Runnable) tag2);
                        }
                        // Release only when this view is still the controller's pressed view, so
                        // an up event does not release a key pressed later.
                        if (keyboardPreviewController.pressedView == view) {
                            keyboardPreviewController.releasePressed();
                        }
                        return true;
                    }
                    if (action == MotionEvent.ACTION_CANCEL) {
                        view.setPressed(false);
                        Object tag = view.getTag(R.id.letters_long_runnable);
                        if (tag instanceof Runnable) {
                            handler.removeCallbacks((Runnable) tag);
                        }
                        // Cancel goes through onViewDetached rather than releasePressed, and does
                        // not check which view is pressed.
                        keyboardPreviewController.onViewDetached(view);
                        return true;
                    }
                    if (action != MotionEvent.ACTION_POINTER_DOWN) {
                        if (action != MotionEvent.ACTION_POINTER_UP) {
                            return true;
                        }
                        if (keyboardPreviewController.pressedView == view) {
                            keyboardPreviewController.releasePressed();
                        }
                        return true;
                    }
                }
                view.setPressed(true);
                keyboardPreviewController.playKeyFeedback(AudioManager.FX_KEYPRESS_STANDARD);
                // releasePressed runs here and again just before pressedView is set, so any
                // earlier key is released before this one becomes the pressed view.
                keyboardPreviewController.releasePressed();
                keyboardPreviewController.commitHold();
                ActionRunnable actionRunnable = null;
                // With no first task there is no long press. The tag is set to null, which clears
                // any earlier runnable, and nothing is posted.
                if (task != null) {
                    actionRunnable = new ActionRunnable(keyboardPreviewController, view, task, (byte) 3);
                }
                view.setTag(R.id.letters_long_runnable, actionRunnable);
                // The pending task pairs the long-press runnable, possibly null, with the second
                // task. The controller keeps it as pressedTask with this view as pressedView.
                ActionTask pendingTask = new ActionTask(actionRunnable, task2, keyboardPreviewController, (byte) 0);
                keyboardPreviewController.releasePressed();
                keyboardPreviewController.pressedView = view;
                keyboardPreviewController.pressedTask = pendingTask;
                if (actionRunnable != null) {
                    handler.postDelayed(actionRunnable, 350L);
                }
                return true;
            }
            default: {
                KeyboardPreviewController keyboardPreviewController2 = this.controller;
                Handler handler2 = keyboardPreviewController2.handler;
                FlagHolder tryItState = (FlagHolder) this.first;
                TaskRunnable taskRunnable = (TaskRunnable) this.second;
                action = motionEvent.getActionMasked();
                if (action != MotionEvent.ACTION_DOWN) {
                    // Up and cancel both clear the flag, unpress the view, remove the posted
                    // runnable and call updateShift(false). Other non-down actions change nothing.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        tryItState.element = false;
                        view.setPressed(false);
                        handler2.removeCallbacks(taskRunnable);
                        keyboardPreviewController2.updateShift(false);
                    }
                } else {
                    keyboardPreviewController2.releasePressed();
                    tryItState.element = true;
                    view.setPressed(true);
                    // Each press records its time in lastCommitTime before the shift check.
                    keyboardPreviewController2.lastCommitTime = System.currentTimeMillis();
                    // When shiftHolder reads true, the pending press moves to pendingRelease,
                    // delete feedback plays and the runnable is posted after 350 ms. Otherwise the
                    // view is shaken and nothing is posted.
                    if (((Boolean) keyboardPreviewController2.shiftHolder.get()).booleanValue()) {
                        keyboardPreviewController2.pendingRelease = keyboardPreviewController2.pendingPress;
                        keyboardPreviewController2.pendingPress = null;
                        keyboardPreviewController2.playKeyFeedback(AudioManager.FX_KEYPRESS_DELETE);
                        handler2.postDelayed(taskRunnable, 350L);
                    } else {
                        keyboardPreviewController2.shakeBackspace(view);
                    }
                }
                // Both paths return true for every action, so the listener consumes all touch
                // events it receives.
                return true;
            }
        }
    }
}
