package unnamed;

import android.content.Context;

/** Forgets what this device kept about the signed-out account besides its cookies and e-mail. */
public final class SessionUtils {
    private SessionUtils() {
    }

    public static void clearSession(Context context) {
        context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit()
                .remove("last_mail_email")
                .remove("last_mail_ms")
                .apply();
    }
}
