// Stand-in for Play Billing's and protobuf's internal log-and-check helpers: warnings go to the log, failures throw.
package unnamed;

import android.util.Log;

public final class BillingLog2 {
    public static void warn(String message) {
        Log.w("BillingClient", message);
    }

    public static void error(String message) {
        Log.e("BillingClient", message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportNull(String name) {
        throw new NullPointerException(name);
    }

    public static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String name) {
        throw new NullPointerException(name);
    }
}
