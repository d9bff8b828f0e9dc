// Stand-in for AppCompat's ListPopupWindow; unreachable from the app's jobs: declaration only.
package unnamed;

import android.view.View;

public class ListPopup {
    public PopupWindow2 popup;
    public View shownAnchorView;

    public boolean isShowing() {
        throw new UnsupportedOperationException();
    }

    public void dismiss() {
        throw new UnsupportedOperationException();
    }
}
