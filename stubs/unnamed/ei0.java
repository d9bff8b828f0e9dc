// Stand-in for AndroidX's ViewCompat.setOnApplyWindowInsetsListener under another name; see WindowInsetsHelper.
package unnamed;

import android.view.View;

public final class ei0 {
    private ei0() {}

    public static void i(View view, WindowInsetsCallback listener) {
        WindowInsetsHelper.setInsetsListener(view, listener);
    }
}
