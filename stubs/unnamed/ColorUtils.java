// Stand-in for AndroidX's ColorUtils.setAlphaComponent.
package unnamed;

public final class ColorUtils {
    private ColorUtils() {}

    /**
     * No 0–255 range check here, unlike AndroidX, which throws IllegalArgumentException for other
     * alpha values.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0xFFFFFF) | (alpha << 24);
    }
}
