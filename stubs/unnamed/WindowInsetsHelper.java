package unnamed;

import android.view.View;

/** Stand-in for AndroidX's ViewCompat.setOnApplyWindowInsetsListener. */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {}

    /**
     * A null listener still gets a lambda that throws when insets arrive, whereas AndroidX clears
     * the listener.
     */
    public static void setInsetsListener(View view, WindowInsetsCallback listener) {
        view.setOnApplyWindowInsetsListener((v, insets) ->
            listener.onApplyWindowInsets(v, new WindowInsetsData(insets)).toWindowInsets());
    }
}
