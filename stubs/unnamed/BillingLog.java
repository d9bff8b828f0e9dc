// Stand-in for Play Billing's internal logging: warnings go to the log, misuse throws.
package unnamed;

import android.util.Log;

public final class BillingLog {
    private BillingLog() {}

    public static void reportMisuse(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
