// Stand-in for AndroidX AppCompat's ActionBarContextView (action-mode bar internals); unreachable from the app's jobs: declaration only.
package androidx.appcompat.widget;

import android.view.View;

import unnamed.PopupMenuHelper;

public class ActionBarContextView {
    public Object f;
    public Object k;
    public PopupMenuHelper d;
    public boolean s;

    public static void a(ActionBarContextView view) {
        throw new UnsupportedOperationException();
    }

    public static void b(ActionBarContextView view, int visibility) {
        throw new UnsupportedOperationException();
    }

    public void e() {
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
