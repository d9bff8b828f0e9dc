/*
 * Handles the end of a swipe-refresh animation in one of two ways, chosen by the mode byte. Mode 0
 * either completes a started refresh or resets the layout. Any other mode builds a 150 ms
 * scale-down animation, stores it in the layout's scaleDownAnimation field and starts it on the
 * circle view. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galradex.justsay.MainActivity;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    public final byte mode;
    public final SwipeRefreshLayout layout;

    public SwipeRefreshAnimationListener(SwipeRefreshLayout layout, byte mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                SwipeRefreshLayout swipeRefreshLayout = this.layout;
                // While refreshing, the progress spinner is made fully opaque and started; otherwise it is
                // reset.
                if (swipeRefreshLayout.refreshing) {
                    swipeRefreshLayout.progress.setAlpha(255);
                    swipeRefreshLayout.progress.start();
                    // The refresh listener is used only when notify is set, and the cast requires
                    // it to be a MicPermissionCallback.
                    if (swipeRefreshLayout.notify) {
                        PermissionCallback permissionCallback = swipeRefreshLayout.refreshListener;
                        if (permissionCallback != null) {
                            MainActivity activity = ((MicPermissionCallback) permissionCallback).activity;
                            MainActivityTask mainActivityTask = new MainActivityTask(activity, (byte) 0);
                            // The activity's version check is handed to
                            // CommonUtils.runInBackground under the name version-check, carrying a
                            // MainActivityTask built for mode 0.
                            CommonUtils.runInBackground("version-check", new VersionCheckTask(activity, true, mainActivityTask));
                        }
                    }
                    // currentTargetOffsetTop is synced to the circle view's top as it stands when
                    // this animation ends.
                    swipeRefreshLayout.currentTargetOffsetTop = swipeRefreshLayout.circleView.getTop();
                    return;
                }
                swipeRefreshLayout.reset();
                return;
            default:
                SwipeRefreshLayout swipeRefreshLayout2 = this.layout;
                SwipeRefreshAnimation scaleDownAnimation = new SwipeRefreshAnimation(swipeRefreshLayout2, (byte) 1);
                swipeRefreshLayout2.scaleDownAnimation = scaleDownAnimation;
                scaleDownAnimation.setDuration(150L);
                CircleView circleView = swipeRefreshLayout2.circleView;
                // The circle's listener is detached and its current animation cleared before the new
                // one, stored in scaleDownAnimation, is started.
                circleView.animationListener = null;
                circleView.clearAnimation();
                swipeRefreshLayout2.circleView.startAnimation(swipeRefreshLayout2.scaleDownAnimation);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
