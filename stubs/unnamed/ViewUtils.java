package unnamed;

import android.view.View;

/** Stand-in for AndroidX's ViewCompat.requestApplyInsets. */
public final class ViewUtils {
    private ViewUtils() {}

    public static void requestApplyInsets(View view) {
        // Unlike ViewCompat, this stub has no fallback below API 20.
        view.requestApplyInsets();
    }
}
