// Stand-in for AppCompat's Toolbar (renamed field); unreachable from the app's jobs: declaration only.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView a;
}
