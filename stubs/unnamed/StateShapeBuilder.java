// Stand-in for Material's StateListShapeAppearanceModel.Builder (copy); unreachable from the app's jobs: declaration only.
package unnamed;

public class StateShapeBuilder extends StateListBuilder {
    public ShapeModel[] values;
}
