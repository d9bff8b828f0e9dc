// Stand-in for AppCompat's DropDownListView (AutoScrollHelper target); unreachable from the app's jobs: declaration only.
package unnamed;

import android.content.Context;
import android.view.View;

public class ScrollableView extends View {
    public Object overlay;

    public ScrollableView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        throw new UnsupportedOperationException();
    }
}
