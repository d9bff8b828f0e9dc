package unnamed;

import android.app.Activity;

/** Stand-in for AndroidX's edge-to-edge set-up (EdgeToEdge.enable): the window draws behind the system bars. */
public final class ThemeUtils {
    private ThemeUtils() {}

    public static void apply(Activity activity) {
        activity.getWindow().setDecorFitsSystemWindows(false);
    }
}
