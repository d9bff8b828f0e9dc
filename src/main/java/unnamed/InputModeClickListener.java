/*
 * Handles the two input-mode buttons: kind 0 stores "hold" and any other kind stores "tap" under
 * input_mode in justsay_prefs. Both branches then pass the activity and both buttons to
 * MainActivity.applyInputModeButtons.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.galradex.justsay.MainActivity;

public final class InputModeClickListener implements View.OnClickListener {
    public final byte kind;
    public final MainActivity activity;
    public final Button holdButton;
    public final Button tapButton;

    public InputModeClickListener(MainActivity activity, Button holdButton, Button tapButton, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.holdButton = holdButton;
        this.tapButton = tapButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Button secondButton = this.tapButton;
                Button firstButton = this.holdButton;
                MainActivity mainActivity = this.activity;

                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                mainActivity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putString("input_mode", "hold").apply();
                MainActivity.applyInputModeButtons(mainActivity, firstButton, secondButton);
                break;

            default:
                Button otherSecondButton = this.tapButton;
                Button otherFirstButton = this.holdButton;
                MainActivity mainActivity2 = this.activity;

                mainActivity2.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putString("input_mode", "tap").apply();
                MainActivity.applyInputModeButtons(mainActivity2, otherFirstButton, otherSecondButton);
                break;
        }
    }
}
