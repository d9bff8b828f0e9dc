// Stand-in for AppCompat's MenuBuilder; unreachable from the app's jobs: declaration only.
package unnamed;

import android.content.Context;

public class MenuBuilder extends MenuModel {
    public boolean actionModeMenu;
    public Object callback;

    public MenuBuilder(Context context) {
    }

    public void suspendItemUpdates() {
        throw new UnsupportedOperationException();
    }

    public void resumeItemUpdates() {
        throw new UnsupportedOperationException();
    }
}
