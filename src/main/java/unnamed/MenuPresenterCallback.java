/*
 * Receives notice of an item change or an item click in a given menu.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuPresenterCallback {
    void onItemChanged(MenuModel menu, MenuEntry item);

    void onMenuItemClicked(MenuModel menu, MenuItem menuItem);
}
