// Stand-in for AppCompat's call of LocaleManager.getApplicationLocales (API 33+).
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleManagerCalls {
    private LocaleManagerCalls() {}

    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }
}
