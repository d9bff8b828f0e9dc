// Stand-in for a SwipeRefreshLayout internal scale animation; unreachable from the app's jobs: declaration only.
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshAnimation extends Animation {
    public SwipeRefreshAnimation(SwipeRefreshLayout layout, byte kind) {
    }
}
