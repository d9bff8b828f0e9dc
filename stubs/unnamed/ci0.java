// Stand-in for AndroidX's ViewCompat.requestApplyInsets under another name; see ViewUtils.
package unnamed;

import android.view.View;

public final class ci0 {
    private ci0() {}

    public static void c(View view) {
        ViewUtils.requestApplyInsets(view);
    }
}
