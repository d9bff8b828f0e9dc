// Stand-in for AndroidX's edge-to-edge set-up under another name; see ThemeUtils.
package unnamed;

import android.app.Activity;

public final class ui {
    private ui() {}

    public static void a(Activity activity) {
        ThemeUtils.apply(activity);
    }
}
