// Stand-in for an AndroidX AppCompat internal (spinner dropdown popup); unreachable from the app's jobs: declaration only.
package unnamed;

import android.graphics.Rect;
import android.view.View;

public class DropdownPopup {
    public View ownerView;
    public Rect visibleRect;

    public void updateContentWidth() {
        throw new UnsupportedOperationException();
    }

    public void show() {
        throw new UnsupportedOperationException();
    }

    public void dismiss() {
        throw new UnsupportedOperationException();
    }
}
