// Stand-in for kotlin.text.CharsKt.titlecase(char, Locale) and AndroidX ContextCompat.checkSelfPermission.
package unnamed;

import android.content.Context;
import android.os.Process;

import java.util.Locale;

import kotlin.text.CharsKt;

public final class CompatUtils {
    public static String titlecase(char c, Locale locale) {
        return CharsKt.titlecase(c, locale);
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * No POST_NOTIFICATIONS fallback below Android 13, unlike ContextCompat.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }
}
