/*
 * Static wrappers that each make one newer Android framework call: a typed parcelable lookup in a
 * Bundle, this app's own PackageInfo with no flags, and an accessibility node's unique id and
 * text-selectable state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class ApiCompat {

    public static Object getParcelableArg(Bundle bundle, String key) {
        // The value is looked up as a ParcelableState but returned as a plain Object.
        return bundle.getParcelable(key, ParcelableState.class);
    }

    public static PackageInfo getAppVersionInfo(PackageManager pm, Context ctx) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(ctx.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static String getNodeUniqueId(AccessibilityNodeInfo node) {
        return node.getUniqueId();
    }

    public static boolean isNodeTextSelectable(AccessibilityNodeInfo node) {
        return node.isTextSelectable();
    }

}
