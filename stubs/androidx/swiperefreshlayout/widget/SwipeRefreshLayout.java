// Stand-in for AndroidX's SwipeRefreshLayout: pulling its content down from the top starts a refresh.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import unnamed.CircleView;
import unnamed.PermissionCallback;
import unnamed.SwipeRefreshAnimationListener;

/**
 * SwipeRefreshAnimationListener, which runs the refresh, reads the fields. The
 * spinner is not drawn: the end of its animation is run at once.
 */
public class SwipeRefreshLayout extends FrameLayout {
    /** The refresh listener. */
    public PermissionCallback refreshListener;
    /** Whether a refresh is shown. */
    public boolean refreshing;
    /** Whether the listener is told when the refresh starts (a pull, not setRefreshing). */
    public boolean notify;
    /** The spinner's offset from the top. */
    public int currentTargetOffsetTop;
    /** The spinner. */
    public final CircleView circleView;
    /** The spinner's scale-down animation. */
    public Animation scaleDownAnimation;
    /** The spinner's progress drawable. */
    public final AnimationDrawable progress = new AnimationDrawable();
    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleView = new CircleView(context);
    }

    public void setOnRefreshListener(PermissionCallback listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        if (this.refreshing != refreshing) {
            this.notify = notify;
            this.refreshing = refreshing;
            new SwipeRefreshAnimationListener(this, (byte) 0).onAnimationEnd(null);
        }
    }

    /** Resets the spinner once a refresh has ended. */
    public void reset() {
        progress.stop();
        currentTargetOffsetTop = circleView.getTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only when the content is scrolled to its top.
                View content = getChildAt(0);
                downY = content != null && !content.canScrollVertically(-1) ? ev.getY() : Float.NaN;
                break;
            case MotionEvent.ACTION_UP:
                if (ev.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
                    setRefreshing(true, true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
