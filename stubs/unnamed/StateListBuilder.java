// Stand-in for Material's StateListShapeAppearanceModel.Builder; unreachable from the app's jobs: declaration only.
package unnamed;

public class StateListBuilder {
    public int stateCount;
    public ShapeAppearance defaultValue;
    public int[][] stateSpecs;
    public ShapeAppearance[] values;
}
