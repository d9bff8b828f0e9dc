// Stand-in for an AndroidX SwipeRefreshLayout internal (progress circle view); unreachable from the app's jobs: declaration only.
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CircleView extends ImageView {
    public Animation.AnimationListener animationListener;

    public CircleView(Context context) {
        super(context);
    }
}
