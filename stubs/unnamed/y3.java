// Stand-in for AppCompat's AppCompatDelegate.setDefaultNightMode under another name; see NightMode.
package unnamed;

public final class y3 {
    private y3() {}

    public static void o(int mode) {
        NightMode.apply(mode);
    }
}
