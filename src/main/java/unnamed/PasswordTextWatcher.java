/*
 * Watches the reset dialog's password fields. After every change, it passes both fields, the save
 * button, the error view and the activity to MainActivity.updateResetButtonState, which owns the
 * check.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;

/** Re-checks the reset-password dialog's two fields after each edit of either. */
public final class PasswordTextWatcher implements TextWatcher {
    public final EditText input;
    public final EditText confirm;
    public final Button save;
    public final TextView error;
    public final MainActivity activity;

    public PasswordTextWatcher(EditText input, EditText confirm, Button save, TextView error, MainActivity activity) {
        this.input = input;
        this.confirm = confirm;
        this.save = save;
        this.error = error;
        this.activity = activity;
    }

    /**
     * Only the finished edit matters, so the before and during callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        MainActivity.updateResetButtonState(input, confirm, save, error, activity);
    }
}
