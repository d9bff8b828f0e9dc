// Stand-in for AppCompat's AppCompatDelegate.setDefaultNightMode under another name; see NightMode.
package unnamed;

public final class NightModeDelegate {
    private NightModeDelegate() {}

    public static void applyNightMode(int mode) {
        NightMode.apply(mode);
    }
}
