package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.galradex.justsay.KeyboardPickerActivity;
import com.galradex.justsay.MainActivity;

/**
 * Watches the default keyboard setting. Kind 0: the system picker made a choice, so the picker
 * screen closes; kind 1: the main screen updates its switch card.
 */
public final class SettingsContentObserver extends ContentObserver {
    public final Object target;
    public final byte kind;

    public SettingsContentObserver(Object target, Handler handler, byte kind) {
        super(handler);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (kind == 0) {
            Log.i("JustSayKbPicker", "default keyboard changed -> finish");
            ((KeyboardPickerActivity) target).finish();
            return;
        }
        ((MainActivity) target).refreshSwitchCard(true);
    }
}
