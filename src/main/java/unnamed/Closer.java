package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import java.io.Closeable;

import org.json.JSONObject;

/**
 * Static helpers under one name: funnel events, the direct tile's state, the locally stored
 * session, and closing a stream after a failure.
 */
public final class Closer {
    private Closer() {
    }

    /** Sends a funnel event to the server once; ApiCall marks it sent after a 200 reply. */
    public static void logEvent(Context context, String event) {
        SharedPreferences prefs = context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("sent_".concat(event), false)) {
            return;
        }
        String body = "{\"event\":" + JSONObject.quote(event) + "}";
        EventBus.runAsync("funnel-" + event, new ApiCall(context, prefs, event, body));
    }

    /** The direct tile shows active while JustSay is the default keyboard. */
    public static void refreshTile(TileService service) {
        Tile tile = service.getQsTile();
        if (tile == null) {
            return;
        }
        String current = Settings.Secure.getString(service.getContentResolver(), "default_input_method");
        boolean ours = current != null && current.startsWith(service.getPackageName());
        tile.setState(ours ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }

    /** A guest session stored on this device also counts as signed in. */
    public static AuthState loadAuthState(Context context) {
        return new AuthState(context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getBoolean("guest", false));
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause != null) {
                cause.addSuppressed(closeError);
            }
        }
    }

    public static final class AuthState {
        public final boolean signedIn;

        public AuthState(boolean signedIn) {
            this.signedIn = signedIn;
        }
    }
}
