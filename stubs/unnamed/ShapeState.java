// Stand-in for Material's MaterialShapeDrawable state; unreachable from the app's jobs: declaration only.
package unnamed;

public class ShapeState {
    public ShapeModel.Builder builder;
}
