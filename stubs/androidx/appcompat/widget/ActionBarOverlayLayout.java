// Stand-in for AndroidX AppCompat's ActionBarOverlayLayout (action bar show/hide animation); unreachable from the app's jobs: declaration only.
package androidx.appcompat.widget;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ActionBarOverlayLayout {
    public View actionBarTop;
    public ViewPropertyAnimator currentActionBarTopAnimator;
    public Animator.AnimatorListener topAnimatorListener;

    public void haltActionBarHideOffsetAnimations() {
        throw new UnsupportedOperationException();
    }

    public void setHideOnContentScrollEnabled(boolean enabled) {
        throw new UnsupportedOperationException();
    }
}
