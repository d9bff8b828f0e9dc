// Stand-in for AppCompat's MenuBuilder as adapters see it; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.ArrayList;

public class MenuModel {
    public MenuEntry expandedItem;
    public ArrayList<MenuEntry> listItems;

    public void refreshItems() {
        throw new UnsupportedOperationException();
    }
}
