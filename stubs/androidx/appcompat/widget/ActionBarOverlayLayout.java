// Stand-in for AndroidX AppCompat's ActionBarOverlayLayout (action bar show/hide animation); unreachable from the app's jobs: declaration only.
package androidx.appcompat.widget;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ActionBarOverlayLayout {
    public View d;
    public ViewPropertyAnimator w;
    public Animator.AnimatorListener x;

    public void h() {
        throw new UnsupportedOperationException();
    }

    public void setHideOnContentScrollEnabled(boolean enabled) {
        throw new UnsupportedOperationException();
    }
}
