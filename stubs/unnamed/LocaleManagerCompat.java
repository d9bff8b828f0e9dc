// Stand-in for AppCompat's per-app locales (AppCompatDelegate.setApplicationLocales and its helpers).
package unnamed;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

public final class LocaleManagerCompat {
    private LocaleManagerCompat() {}

    /** The locales set below API 33, where the system keeps none for the app. */
    public static LocalePreference appLocales;

    /** The system's LocaleManager (API 33+), or null while no screen exists. */
    public static Object getLocaleManagerService() {
        Activity activity = BaseActivity.active.get();
        return activity == null ? null : activity.getSystemService(LocaleManager.class);
    }

    public static void setApplicationLocales(LocalePreference locales) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The system keeps the app's locales and restarts its screens when they change.
            Object manager = getLocaleManagerService();
            if (manager != null) {
                ((LocaleManager) manager).setApplicationLocales(locales.impl.localeList);
            }
            return;
        }
        appLocales = locales;
        // Older systems: the current screen takes the locales into its own configuration.
        Activity activity = BaseActivity.active.get();
        if (activity != null) {
            Resources res = activity.getResources();
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocales(locales.isEmpty() ? Resources.getSystem().getConfiguration().getLocales() : locales.impl.localeList);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
