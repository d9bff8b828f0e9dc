/*
 * A one-argument callback bound to MainActivity whose work depends on kind. Kind 0 formats two
 * string resources from a ValueTriple as "label: value". Kind 1 stores the key sound level and any
 * other kind stores the key vibrate level in the private "justsay_prefs" preferences.
 */
package unnamed;

import android.content.Context;

import com.galradex.justsay.MainActivity;

public final class SettingsChangeHandler implements UnaryFunction {

    public final byte kind;

    public final MainActivity activity;

    public SettingsChangeHandler(MainActivity mainActivity, byte b) {
        this.kind = b;
        this.activity = mainActivity;
    }

    @Override // unnamed.UnaryFunction
    public final Object accept(Object obj) {
        Object unit = UnitValue.INSTANCE;
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                ValueTriple triple = (ValueTriple) obj;
                int iIntValue = triple.second.intValue();
                int iIntValue2 = triple.third.intValue();
                // The second and third values are resource ids; if they resolve to "Sound" and
                // "Off" the result is "Sound: Off", and the triple's first value is not used.
                return mainActivity.getString(iIntValue) + ": " + mainActivity.getString(iIntValue2);
            case 1:
                int iIntValue3 = (Integer) obj;
                // The level is passed through Utils.clamp with bounds 0 and 100 before saving, and
                // apply writes the preference asynchronously.
                mainActivity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putInt("kb_key_sound_level", Utils.clamp(iIntValue3, 0, 100)).apply();
                return unit;
            default:
                int iIntValue4 = (Integer) obj;
                // Same as the sound level, but under the kb_key_vibrate_level key.
                mainActivity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putInt("kb_key_vibrate_level", Utils.clamp(iIntValue4, 0, 100)).apply();
                return unit;
        }
    }
}
