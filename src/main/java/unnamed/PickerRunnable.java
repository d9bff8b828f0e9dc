package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.galradex.justsay.KeyboardPickerActivity;

/**
 * Deferred action for the keyboard picker activity: kind 0 logs and opens the system input method
 * picker, while any other kind logs a warning and finishes the activity.
 */
public final class PickerRunnable implements Runnable {
    public final byte kind;
    public final KeyboardPickerActivity activity;

    public PickerRunnable(KeyboardPickerActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                Log.i("JustSayKbPicker", "showInputMethodPicker");
                Object systemService = this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getClass throws NullPointerException if the input method service is unavailable,
                // before the cast is attempted.
                systemService.getClass();
                ((InputMethodManager) systemService).showInputMethodPicker();
                return;
            default:
                Log.w("JustSayKbPicker", "picker never resolved -> finish");
                this.activity.finish();
                return;
        }
    }
}
