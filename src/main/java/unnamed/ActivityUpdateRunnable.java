/*
 * Defers a call to the activity's setTtsState, so the update can run later as a Runnable. The
 * enabled, animate and alpha values are captured once at construction, and later changes to the
 * caller's variables do not reach the call.
 */
package unnamed;

import com.galradex.justsay.MainActivity;

public final class ActivityUpdateRunnable implements Runnable {
    public final byte mode;
    public final MainActivity activity;

    public final boolean enabled;
    public final boolean animate;
    public final float alpha;

    public ActivityUpdateRunnable(
                                  MainActivity activity,
                                  boolean enabled,
                                  boolean animate,
                                  float alpha,
                                  byte kind) {
        this.mode = kind;
        this.activity = activity;

        this.enabled = enabled;
        this.animate = animate;
        this.alpha = alpha;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        float alpha = this.alpha;
        boolean animate = this.animate;
        boolean enabled = this.enabled;
        MainActivity activity = this.activity;
        // Mode 0 and every other mode make the identical setTtsState call, so the byte passed as
        // kind does not change what runs.
        switch (mode) {
            case 0:

                {
                    activity.setTtsState(enabled, animate, alpha);
                    break;
                }
            default:
                {
                    activity.setTtsState(enabled, animate, alpha);
                    break;
                }
        }

    }
}
