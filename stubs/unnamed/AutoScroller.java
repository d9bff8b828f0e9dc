// Stand-in for an AndroidX Core internal (list popup auto-scroll helper); unreachable from the app's jobs: declaration only.
package unnamed;

import android.widget.ListView;

public class AutoScroller {
    public ScrollableView target;
    public ClampedScroller scroller;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public ListView listView;

    public boolean shouldAnimate() {
        throw new UnsupportedOperationException();
    }
}
