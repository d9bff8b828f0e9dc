// Stand-in for AndroidX's ViewCompat.setOnApplyWindowInsetsListener under another name; see WindowInsetsHelper.
package unnamed;

import android.view.View;

public final class WindowInsetsBinding {
    private WindowInsetsBinding() {}

    public static void setListener(View view, WindowInsetsCallback listener) {
        WindowInsetsHelper.setInsetsListener(view, listener);
    }
}
