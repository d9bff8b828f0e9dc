// Stand-in for AndroidX AppCompat's ActionBarContextView (action-mode bar internals); unreachable from the app's jobs: declaration only.
package androidx.appcompat.widget;

import android.view.View;

import unnamed.PopupMenuHelper;

/**
 * Every method here throws UnsupportedOperationException, whereas AppCompat's ActionBarContextView
 * is a view whose title, subtitle, custom view and kill methods work.
 */
public class ActionBarContextView {
    public Object visibilityAnim;
    public Object closeView;
    public PopupMenuHelper actionMenuPresenter;
    public boolean titleOptional;

    public static void superSetVisible(ActionBarContextView view) {
        throw new UnsupportedOperationException();
    }

    public static void superSetVisibility(ActionBarContextView view, int visibility) {
        throw new UnsupportedOperationException();
    }

    public void killMode() {
        throw new UnsupportedOperationException();
    }

    public CharSequence getTitle() {
        throw new UnsupportedOperationException();
    }

    public CharSequence getSubtitle() {
        throw new UnsupportedOperationException();
    }

    public void setTitle(CharSequence title) {
        throw new UnsupportedOperationException();
    }

    public void setSubtitle(CharSequence subtitle) {
        throw new UnsupportedOperationException();
    }

    public void setCustomView(View view) {
        throw new UnsupportedOperationException();
    }

    public void setTitleOptional(boolean titleOptional) {
        throw new UnsupportedOperationException();
    }
}
