/*
 * Callbacks to prepare a MenuBuilder and to handle a clicked item, returning a boolean.
 */
package unnamed;

import android.view.MenuItem;

public interface OptionsMenuCallback {
    void onPrepareMenu(MenuBuilder menu);

    boolean onOptionsItemClick(MenuBuilder menu, MenuItem menuItem);
}
