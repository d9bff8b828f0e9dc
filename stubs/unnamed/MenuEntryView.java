// Stand-in for AppCompat's ListMenuItemView (MenuView.ItemView); unreachable from the app's jobs: declaration only.
package unnamed;

public interface MenuEntryView {
    void bind(MenuEntry item);
}
