// Stand-in for Material's CornerSize; unreachable from the app's jobs: declaration only.
package unnamed;

import android.graphics.RectF;

public interface SizeSpec {
    float resolve(RectF bounds);
}
