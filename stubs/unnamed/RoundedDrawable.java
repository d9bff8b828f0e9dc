// Stand-in for Material's MaterialShapeDrawable; unreachable from the app's jobs: declaration only.
package unnamed;

import android.graphics.RectF;

public class RoundedDrawable {
    public float[] cornerRadii;
    public TaskHolder holder;
    public ShapeState shapeState;
    public ShapeState state;

    public RectF getBoundsF() {
        throw new UnsupportedOperationException();
    }

    public void invalidateSelf() {
        throw new UnsupportedOperationException();
    }
}
