package unnamed;

import android.content.Intent;

import com.galradex.justsay.KeyboardPickerActivity;

/**
 * The keyboard chooser's two follow-ups on the picker screen: kind 0 ("Keyboard settings") opens
 * the system's keyboard settings, kind 1 (chooser dismissed) closes the screen.
 */
public final class PickerCallback implements Task {
    public final KeyboardPickerActivity activity;
    public final byte kind;

    public PickerCallback(KeyboardPickerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        if (kind == 0) {
            activity.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
        }
        activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
