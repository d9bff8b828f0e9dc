/*
 * Writes the system's secure keyboard settings directly and logs the switch. It is a single static
 * method with no state, so calls need no particular order.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodSubtype;

/** Makes the given keyboard (and subtype, if any) the default one; needs WRITE_SECURE_SETTINGS. */
public final class KeyboardSwitch {
    private KeyboardSwitch() {
    }

    public static void makeDefault(Context context, String imeId, InputMethodSubtype subtype) {
        ContentResolver resolver = context.getContentResolver();
        Settings.Secure.putString(resolver, "default_input_method", imeId);
        if (subtype != null) {
            // The subtype is stored as its hash code. With a null subtype, this setting is left as
            // it was.
            Settings.Secure.putInt(resolver, "selected_input_method_subtype", subtype.hashCode());
        }
        Log.i("JustSayKbSwitch", "switched to ".concat(imeId));
    }
}
