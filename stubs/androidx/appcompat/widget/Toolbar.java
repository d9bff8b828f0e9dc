// Stand-in for AppCompat's Toolbar (its menu view); unreachable from the app's jobs: declaration only.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView menuView;
}
