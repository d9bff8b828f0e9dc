// Stand-in for AppCompat's ListMenuPresenter; unreachable from the app's jobs: declaration only.
package unnamed;

import android.view.LayoutInflater;

public class MenuListPresenter {
    public MenuModel menu;
    public LayoutInflater inflater;
}
