/*
 * Lists a menu's items for an Android list view while hiding the menu's expanded item, if there is
 * one. syncSelection finds that item's position in the refreshed list and stores it in
 * checkedIndex, or -1 when absent. getCount then subtracts one while an item is hidden, and
 * getItem shifts positions at or past the hidden one up by one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galradex.justsay.R;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    public int checkedIndex = -1;
    public final MenuListPresenter menuPresenter;

    public MenuAdapter(MenuListPresenter wrapper) {
        this.menuPresenter = wrapper;
        syncSelection();
    }

    public final void syncSelection() {
        MenuModel menu = this.menuPresenter.menu;
        MenuEntry item = menu.expandedItem;
        if (item != null) {
            // listItems is read only after refreshItems, as in every method that reads it here.
            menu.refreshItems();
            ArrayList<MenuEntry> items = menu.listItems;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i) == item) {
                    this.checkedIndex = i;
                    return;
                }
            }
        }
        this.checkedIndex = -1;
    }

    public final MenuEntry getItem(int position) {
        MenuModel menu = this.menuPresenter.menu;
        menu.refreshItems();
        ArrayList<MenuEntry> items = menu.listItems;
        int checkedIndex2 = this.checkedIndex;
        // Example: with the hidden item at 2, positions 0 and 1 map to themselves and position 2
        // maps to list index 3.
        if (checkedIndex2 >= 0 && position >= checkedIndex2) {
            position++;
        }
        return items.get(position);
    }

    public final int getCount() {
        MenuModel menu = this.menuPresenter.menu;
        menu.refreshItems();
        int i = menu.listItems.size();
        return this.checkedIndex < 0 ? i : i - 1;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no view is offered for reuse; either way it is cast to
            // MenuEntryView, so recycled views must be of that type.
            convertView = this.menuPresenter.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        ((MenuEntryView) convertView).bind(getItem(position));
        return convertView;
    }

    public final void notifyDataSetChanged() {
        // Recomputing checkedIndex first keeps getCount and getItem consistent when observers read
        // the adapter.
        syncSelection();
        super.notifyDataSetChanged();
    }
}
