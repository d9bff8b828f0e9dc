// Stand-in for AppCompat's ActionMode.Callback item click (merged with a datatransport upload worker); unreachable from the app's jobs: declaration only.
package unnamed;

import android.view.MenuItem;

public class OnMenuItemListener {
    public Object store;
    public Object uploader;

    public boolean onActionItemClicked(ToolbarActionMode mode, MenuItem item) {
        throw new UnsupportedOperationException();
    }
}
