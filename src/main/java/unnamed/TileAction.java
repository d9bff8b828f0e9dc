package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.service.quicksettings.TileService;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.galradex.justsay.KeyboardPickerActivity;

/**
 * A quick-settings tile's action. Kind 0 (direct tile) switches between JustSay and the first
 * other enabled keyboard; kind 2 opens the keyboard picker and collapses the panel.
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
        if (kind != 0) {
            Intent intent = new Intent(service, KeyboardPickerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 34) {
                service.startActivityAndCollapse(
                        PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE));
            } else {
                service.startActivityAndCollapse(intent);
            }
            return;
        }
        String current = Settings.Secure.getString(service.getContentResolver(), "default_input_method");
        boolean ours = current != null && current.startsWith(service.getPackageName());
        InputMethodManager imm = (InputMethodManager) service.getSystemService("input_method");
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getId().startsWith(service.getPackageName()) != ours) {
                yf.Z(service, info.getId(), null);
                break;
            }
        }
        Closer.refreshTile(service);
    }
}
