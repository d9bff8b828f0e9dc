package unnamed;

import android.view.View;

/** Lays a view out again after children inside it changed visibility. */
public final class ViewRefresher {
    private ViewRefresher() {
    }

    public static void refresh(View view) {
        view.requestLayout();
    }
}
