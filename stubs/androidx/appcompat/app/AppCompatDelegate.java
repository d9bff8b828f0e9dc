// Stand-in for AppCompat's AppCompatDelegate.setDefaultNightMode; see NightMode.
package androidx.appcompat.app;

import unnamed.NightMode;

public final class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private AppCompatDelegate() {}

    public static void setDefaultNightMode(int mode) {
        NightMode.apply(mode);
    }
}
