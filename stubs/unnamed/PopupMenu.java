// Stand-in for AppCompat's CascadingMenuPopup; unreachable from the app's jobs: declaration only.
package unnamed;

import android.view.View;

import java.util.ArrayList;

public class PopupMenu {
    public ArrayList showingMenus;
    public View shownAnchorView;

    public boolean isShowing() {
        throw new UnsupportedOperationException();
    }

    public void dismiss() {
        throw new UnsupportedOperationException();
    }
}
