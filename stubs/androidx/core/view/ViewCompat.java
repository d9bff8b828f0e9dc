// Stand-in for AndroidX's ViewCompat: requestApplyInsets (see ViewUtils) and setOnApplyWindowInsetsListener (see WindowInsetsHelper).
package androidx.core.view;

import android.view.View;

import unnamed.ViewUtils;
import unnamed.WindowInsetsCallback;
import unnamed.WindowInsetsHelper;

public final class ViewCompat {
    private ViewCompat() {}

    public static void requestApplyInsets(View view) {
        ViewUtils.requestApplyInsets(view);
    }

    public static void setOnApplyWindowInsetsListener(View view, WindowInsetsCallback listener) {
        WindowInsetsHelper.setInsetsListener(view, listener);
    }
}
