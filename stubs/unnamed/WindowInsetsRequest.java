// Stand-in for AndroidX's ViewCompat.requestApplyInsets under another name; see ViewUtils.
package unnamed;

import android.view.View;

public final class WindowInsetsRequest {
    private WindowInsetsRequest() {}

    public static void request(View view) {
        ViewUtils.requestApplyInsets(view);
    }
}
