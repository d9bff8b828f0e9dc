// Stand-in for AppCompat's MenuPopupWindow; unreachable from the app's jobs: declaration only.
package unnamed;

public class PopupWindow2 {
    public boolean modal;

    public void show() {
        throw new UnsupportedOperationException();
    }
}
