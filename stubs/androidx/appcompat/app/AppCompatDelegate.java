// Stand-in for AppCompat's AppCompatDelegate.setDefaultNightMode; see NightMode.
package androidx.appcompat.app;

import unnamed.NightMode;

public final class AppCompatDelegate {
    private AppCompatDelegate() {}

    public static void setDefaultNightMode(int mode) {
        NightMode.apply(mode);
    }
}
