// Stand-in for AppCompat's ActionMenuPresenter overflow popup; unreachable from the app's jobs: declaration only.
package unnamed;

public class PopupMenuHelper {
    public void dismiss() {
        throw new UnsupportedOperationException();
    }

    public void refresh() {
        throw new UnsupportedOperationException();
    }
}
