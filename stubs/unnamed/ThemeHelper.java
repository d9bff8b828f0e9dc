// Stand-in for AndroidX's edge-to-edge set-up under another name; see ThemeUtils.
package unnamed;

import android.app.Activity;

public final class ThemeHelper {
    private ThemeHelper() {}

    public static void applyTheme(Activity activity) {
        ThemeUtils.apply(activity);
    }
}
