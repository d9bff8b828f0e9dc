// Stand-in for AndroidX's EdgeToEdge.enable; see ThemeUtils.
package androidx.activity;

import android.app.Activity;

import unnamed.ThemeUtils;

public final class EdgeToEdge {
    private EdgeToEdge() {}

    public static void enable(Activity activity) {
        ThemeUtils.apply(activity);
    }
}
