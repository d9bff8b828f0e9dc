package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.widget.FrameLayout;

/**
 * Runs one of four deferred tasks picked by kind, using three untyped slots whose types depend on
 * the kind. Kind 1 runs a callable and posts its result to a handler, and kinds 2 and 3 forward to
 * BillingService methods.
 */
public final class TaskRunnable implements Runnable {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public TaskRunnable(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // When the flag is false the task ends without rescheduling, which stops the
                // repeat.
                if (((FlagHolder) this.first).element) {
                    KeyboardPreviewController controller = (KeyboardPreviewController) this.second;
                    controller.lastCommitTime = System.currentTimeMillis();
                    controller.pendingPress = null;
                    controller.pendingRelease = null;
                    // With shiftHolder false the given view is shaken once and the loop ends; with
                    // true the delete sound plays and this runnable reposts itself, repeating
                    // every 50 ms while the flag holds.
                    if (!((Boolean) controller.shiftHolder.get()).booleanValue()) {
                        controller.shakeBackspace((FrameLayout) this.third);
                        return;
                    }
                    controller.playKeyFeedback(AudioManager.FX_KEYPRESS_DELETE);
                    controller.handler.postDelayed(this, 50);
                    return;
                }
                return;
            case 1:
                Object result = null;
                try {
                    // Any exception from call leaves result null, and the callback is still
                    // posted.
                    result = ((CallableTask) this.first).call();
                } catch (Exception e) {
                }
                ResultCallback callback = (ResultCallback) this.second;
                ((Handler) this.third).post(new CallbackRunnable(callback, result, (byte) 6));
                return;
            case 2:
                BillingService.queryProducts((BillingService) this.first, (ProductParams) this.second, (TaskHolder) this.third);
                return;
            default:
                BillingService.processLiteral((BillingService) this.first, (LiteralNode) this.second, (BillingLog2) this.third);
                return;
        }
    }

    /**
     * All slots start null, so first, second and third must be set before run.
     */
    public TaskRunnable() {
        this.kind = 1;
    }
}
