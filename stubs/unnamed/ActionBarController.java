// Stand-in for an AndroidX AppCompat internal (action bar hosting action modes); unreachable from the app's jobs: declaration only.
package unnamed;

import android.content.Context;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;

public class ActionBarController {
    public ToolbarActionMode actionMode;
    public boolean deferDestroy;
    public Object deferredMode;
    public ActionModeListener deferredCallback;
    public ActionBarContextView contextView;
    public ActionBarOverlayLayout overlayLayout;
    public boolean hideOnContentScroll;
    public Context context;

    public void animateToMode(boolean toActionMode) {
        throw new UnsupportedOperationException();
    }
}
