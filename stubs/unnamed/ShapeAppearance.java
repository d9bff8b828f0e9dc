// Stand-in for Material's ShapeAppearanceModel; unreachable from the app's jobs: declaration only.
package unnamed;

import android.content.res.TypedArray;

/**
 * Each method throws here, but Material's returns a shape model or builder.
 */
public class ShapeAppearance extends ShapeModel {
    public static Builder builder(TypedArray attributes, FixedDimension defaultSize) {
        throw new UnsupportedOperationException();
    }

    public ShapeAppearance withCornerSize(float size) {
        throw new UnsupportedOperationException();
    }

    public static class Builder {
        public ShapeAppearance build() {
            throw new UnsupportedOperationException();
        }
    }
}
