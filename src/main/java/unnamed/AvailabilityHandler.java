/*
 * A Handler that runs on the constructing thread's looper, or on the main looper when that thread
 * has none. It reacts only to message 1, where it checks Play services against
 * PlayServicesVersion.versionCode. For the ConnectionResult codes SERVICE_MISSING (1),
 * SERVICE_VERSION_UPDATE_REQUIRED (2), SERVICE_DISABLED (3) and SERVICE_INVALID (9) it posts the
 * library's error notification. Every other what value is only logged.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

// On message 1, checks Play services availability and shows an error notification for resolvable errors.
public final class AvailabilityHandler extends MainHandler {
    public final GoogleApiAvailability availability;
    public final Context context;

    public AvailabilityHandler(GoogleApiAvailability availability, Context context) {
        // A Handler needs a looper, so the main looper is used when the current thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 0);
        this.availability = availability;
        // The application context is stored instead of the given one, so the handler does not keep
        // an activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;

        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
        } else {
            int cc = PlayServicesVersion.versionCode;
            GoogleApiAvailability gam = availability;
            Context appContext = context;
            int ecc = gam.isGooglePlayServicesAvailable(appContext, cc);

            if (ecc == 1 || ecc == 2 || ecc == 3 || ecc == 9) {
                Intent intent = gam.getErrorResolutionIntent(appContext, ecc, "n");
                // A null resolution intent yields a null PendingIntent. FLAG_IMMUTABLE is required
                // for PendingIntents on recent Android versions, and FLAG_UPDATE_CURRENT refreshes
                // the extras of a matching existing one.
                PendingIntent mp = intent == null ? null : PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                gam.showErrorNotification(appContext, ecc, mp);
            }
        }
    }
}
