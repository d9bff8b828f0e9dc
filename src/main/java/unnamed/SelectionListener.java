/*
 * Contract for reading and setting a menu item's checked state.
 */
package unnamed;

public interface SelectionListener {
    boolean isItemChecked(MenuBuilder menuItem);
    void setItemChecked(MenuBuilder menuItem, boolean checked);
}
