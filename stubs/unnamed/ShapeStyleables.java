// Stand-in for Material's R.styleable arrays; unreachable from the app's jobs: declaration only.
package unnamed;

public final class ShapeStyleables {
    public static int[] ITEM_STYLEABLE;
    public static int[] SHAPE_APPEARANCE_STYLEABLE;
}
