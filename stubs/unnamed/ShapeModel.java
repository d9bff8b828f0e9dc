// Stand-in for Material's ShapeAppearanceModel; unreachable from the app's jobs: declaration only.
package unnamed;

/**
 * Corner sizes stay null and toBuilder throws here, unlike Material's.
 */
public class ShapeModel implements ShapeSource {
    public SizeSpec topLeftCorner;
    public SizeSpec topRightCorner;
    public SizeSpec bottomLeftCorner;
    public SizeSpec bottomRightCorner;

    public Builder toBuilder() {
        throw new UnsupportedOperationException();
    }

    public static class Builder {
        public ShapeModel build() {
            throw new UnsupportedOperationException();
        }

        public ShapeModel getShapeModel() {
            throw new UnsupportedOperationException();
        }
    }
}
