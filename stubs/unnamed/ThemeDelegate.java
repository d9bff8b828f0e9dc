// Stand-in for AppCompat's AppCompatDelegate.setDefaultNightMode under another name; see NightMode.
package unnamed;

public final class ThemeDelegate {
    private ThemeDelegate() {}

    public static void setDefaultNightMode(int mode) {
        NightMode.apply(mode);
    }
}
