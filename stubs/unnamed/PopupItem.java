// Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo; unreachable from the app's jobs: declaration only.
package unnamed;

public class PopupItem {
    public PopupWindow2 window;
}
