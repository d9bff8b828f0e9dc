package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.galradex.justsay.R;

public final class LongPressTouchListener implements View.OnTouchListener {
    public final Object first;
    public final Object second;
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
                if (action != 0) {
                    if (action == 1) {
                        view.setPressed(false);
                        Object tag2 = view.getTag(R.id.letters_long_runnable);
                        if (tag2 instanceof Runnable) {
                            handler.removeCallbacks((Runnable) tag2);
                        }
                        if (keyboardPreviewController.pressedView == view) {
                            keyboardPreviewController.clearPending();
                        }
                        return true;
                    }
                    if (action == 3) {
                        view.setPressed(false);
                        Object tag = view.getTag(R.id.letters_long_runnable);
                        if (tag instanceof Runnable) {
                            handler.removeCallbacks((Runnable) tag);
                        }
                        keyboardPreviewController.cancelPress(view);
                        return true;
                    }
                    if (action != 5) {
                        if (action != 6) {
                            return true;
                        }
                        if (keyboardPreviewController.pressedView == view) {
                            keyboardPreviewController.clearPending();
                        }
                        return true;
                    }
                }
                view.setPressed(true);
                keyboardPreviewController.setState(5);
                keyboardPreviewController.clearPending();
                keyboardPreviewController.startPress();
                ActionRunnable actionRunnable = null;
                if (task != null) {
                    ActionRunnable actionRunnable2 = new ActionRunnable(keyboardPreviewController, view, task, (byte) 3);
                    actionRunnable = actionRunnable2;
                }
                view.setTag(R.id.letters_long_runnable, actionRunnable);
                ActionTask pendingTask = new ActionTask(actionRunnable, task2, keyboardPreviewController, (byte) 0);
                keyboardPreviewController.clearPending();
                keyboardPreviewController.pressedView = view;
                keyboardPreviewController.pendingAction = pendingTask;
                if (actionRunnable != null) {
                    handler.postDelayed(actionRunnable, 350L);
                }
                return true;
            }
            default: {
                KeyboardPreviewController keyboardPreviewController2 = this.controller;
                Handler handler2 = keyboardPreviewController2.handler;
                TryItState tryItState = (TryItState) this.first;
                TaskRunnable taskRunnable = (TaskRunnable) this.second;
                action = motionEvent.getActionMasked();
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        tryItState.pressed = false;
                        view.setPressed(false);
                        handler2.removeCallbacks(taskRunnable);
                        keyboardPreviewController2.setHeld(false);
                    }
                } else {
                    keyboardPreviewController2.clearPending();
                    tryItState.pressed = true;
                    view.setPressed(true);
                    keyboardPreviewController2.lastTouchTime = System.currentTimeMillis();
                    if (((Boolean) keyboardPreviewController2.theme.get()).booleanValue()) {
                        keyboardPreviewController2.heldKey = keyboardPreviewController2.pendingKey;
                        keyboardPreviewController2.pendingKey = null;
                        keyboardPreviewController2.setState(7);
                        handler2.postDelayed(taskRunnable, 350L);
                    } else {
                        keyboardPreviewController2.onTap(view);
                    }
                }
                return true;
            }
        }
    }
}
