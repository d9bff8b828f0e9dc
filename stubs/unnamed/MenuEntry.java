// Stand-in for AppCompat's MenuItemImpl; unreachable from the app's jobs: declaration only.
package unnamed;

public class MenuEntry {
}
