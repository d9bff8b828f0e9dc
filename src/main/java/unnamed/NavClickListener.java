package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galradex.justsay.FeaturesActivity;
import com.galradex.justsay.MainActivity;

/**
 * Keyboard-setup links of the main screen. Kind 0 opens the examples, 1 switches the keyboard to
 * JustSay, 2 and 3 open the keyboard page (2 with the video guide), 4 flips step 3 between the
 * video and the written guide.
 */
public final class NavClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final byte kind;

    public NavClickListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, FeaturesActivity.class));
                return;
            case 1:
                // With WRITE_SECURE_SETTINGS the app's own chooser switches directly; otherwise,
                // or when it cannot show, the system picker opens.
                if (activity.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == 0
                        && new InputMethodChooser(activity, null, new PickerAction(activity, (byte) 1),
                                new MainActivityTask(activity, (byte) 9), new MainActivityTask(activity, (byte) 10))
                                .showChooser()) {
                    return;
                }
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
                return;
            case 2:
                activity.showKeyboardSetup(true);
                return;
            case 3:
                activity.showKeyboardSetup(false);
                return;
            default: {
                String mode = activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("step3_mode", "watch");
                activity.setStep3Mode("watch".equals(mode) ? "read" : "watch", true);
            }
        }
    }
}
