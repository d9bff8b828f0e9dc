package unnamed;

import android.view.MenuItem;

public interface OptionsMenuCallback {
    void onPrepareMenu(ActionMenu menu);

    boolean onOptionsItemClick(ActionMenu menu, MenuItem menuItem);
}
