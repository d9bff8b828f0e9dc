package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galradex.justsay.MainActivity;

/**
 * Mode 0 handles the end of the start animation. Any other mode starts a 150 ms follow-up
 * animation.
 */
public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    public final byte mode;
    public final SwipeRefreshLayout layout;

    public SwipeRefreshAnimationListener(SwipeRefreshLayout swipeRefreshLayout, byte b) {
        this.mode = b;
        this.layout = swipeRefreshLayout;
    }

    private final void handleStartAnimation(Animation animation) {
    }

    private final void handleEndAnimation(Animation animation) {
    }

    private final void handleRepeatAnimation(Animation animation) {
    }

    private final void handleCancelAnimation(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                SwipeRefreshLayout swipeRefreshLayout = this.layout;
                // When c is set, z is made fully opaque and started. Otherwise l() runs instead.
                if (swipeRefreshLayout.c) {
                    swipeRefreshLayout.z.setAlpha(255);
                    swipeRefreshLayout.z.start();
                    if (swipeRefreshLayout.E) {
                        PermissionCallback permissionCallback = swipeRefreshLayout.b;
                        // A registered callback must be a MicPermissionCallback; the cast fails
                        // otherwise.
                        if (permissionCallback != null) {
                            MainActivity activity = ((MicPermissionCallback) permissionCallback).activity;
                            MainActivityTask mainActivityTask = new MainActivityTask(activity, (byte) 0);
                            // The version check runs on a background thread, with MainActivityTask
                            // passed to it as the follow-up.
                            CommonUtils.runInBackground("version-check", new VersionCheckTask(activity, true, mainActivityTask));
                        }
                    }
                    swipeRefreshLayout.n = swipeRefreshLayout.t.getTop();
                    return;
                }
                swipeRefreshLayout.l();
                return;
            default:
                SwipeRefreshLayout swipeRefreshLayout2 = this.layout;
                SwipeRefreshAnimation scaleDownAnimation = new SwipeRefreshAnimation(swipeRefreshLayout2, (byte) 1);
                swipeRefreshLayout2.B = scaleDownAnimation;
                scaleDownAnimation.setDuration(150L);
                CircleView circleView = swipeRefreshLayout2.t;
                // The listener on t is detached and its current animation cleared before the new
                // one, stored in B, is started.
                circleView.animationListener = null;
                circleView.clearAnimation();
                swipeRefreshLayout2.t.startAnimation(swipeRefreshLayout2.B);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
        }
    }
}
