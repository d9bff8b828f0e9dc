// Stand-in for Material's StateListShapeAppearanceModel interface; unreachable from the app's jobs: declaration only.
package unnamed;

public interface StateListShape extends ShapeSource {
    ShapeAppearance forCornerSize(float size);

    ShapeAppearance forStateSet(int[] states);

    ShapeAppearance getDefault();

    boolean isStateful();
}
