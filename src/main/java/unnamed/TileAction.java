package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.service.quicksettings.TileService;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.galradex.justsay.KeyboardPickerActivity;

/**
 * A quick-settings tile's action. Kind 0 (direct tile) switches between JustSay and the first
 * other enabled keyboard, then collapses the panel through a collapse_only picker launch that
 * finishes at once; kind 2 opens the keyboard picker and collapses the panel.
 */
public final class TileAction implements Runnable {
    public final TileService service;
    public final byte kind;

    public TileAction(TileService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TileService service = this.service;
        Intent intent = new Intent(service, KeyboardPickerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (kind == 0) {
            String current = Settings.Secure.getString(service.getContentResolver(), "default_input_method");
            boolean ours = current != null && current.startsWith(service.getPackageName());
            InputMethodManager imm = (InputMethodManager) service.getSystemService(Context.INPUT_METHOD_SERVICE);
            for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
                if (info.getId().startsWith(service.getPackageName()) != ours) {
                    KeyboardSwitch.makeDefault(service, info.getId(), null);
                    break;
                }
            }
            Closer.refreshTile(service);
            intent.putExtra("collapse_only", true);
        }
        // The request code is the kind: extras do not tell PendingIntents apart, so the two
        // tiles' launches must not share one.
        if (Build.VERSION.SDK_INT >= 34) {
            service.startActivityAndCollapse(
                    PendingIntent.getActivity(service, kind, intent, PendingIntent.FLAG_IMMUTABLE));
        } else {
            service.startActivityAndCollapse(intent);
        }
    }
}
