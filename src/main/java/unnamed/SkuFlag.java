package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowInsetsController;

/**
 * A kind-tagged marker object (a lifecycle key, a billing parameter value, a protobuf extension
 * schema). Under the same name: matching a screen's system-bar icons to its light or dark theme.
 */
public final class SkuFlag {
    public final byte kind;

    public SkuFlag(byte kind) {
        this.kind = kind;
    }

    public static void setupBars(View view) {
        WindowInsetsController controller = view.getWindowInsetsController();
        if (controller == null) {
            return;
        }
        boolean night = (view.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(night ? 0 : light, light);
    }
}
