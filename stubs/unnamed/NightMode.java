// Stand-in for AppCompat's AppCompatDelegate.setDefaultNightMode: -1 follows the system, 1 is light, 2 is dark.
package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

public final class NightMode {
    private NightMode() {}

    public static void apply(int mode) {
        Activity activity = BaseActivity.active.get();
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            // The system keeps the app's night mode and restarts its screens when it changes.
            activity.getSystemService(UiModeManager.class)
                .setApplicationNightMode(mode == 1 || mode == 2 ? mode : UiModeManager.MODE_NIGHT_AUTO);
            return;
        }
        // Older systems: the screen being created takes the mode into its own configuration.
        Resources res = activity.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        int night = mode == 2 ? Configuration.UI_MODE_NIGHT_YES
            : mode == 1 ? Configuration.UI_MODE_NIGHT_NO
            : Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        config.uiMode = night | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
