// Stand-in for AndroidX AppCompat's ActionMenuView (toolbar menu popup holder); unreachable from the app's jobs: declaration only.
package androidx.appcompat.widget;

import unnamed.PopupMenuHelper;

public class ActionMenuView {
    public PopupMenuHelper presenter;
}
