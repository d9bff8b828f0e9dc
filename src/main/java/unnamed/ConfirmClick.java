package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.galradex.justsay.MainActivity;

/**
 * The confirm button of the delete-account dialog (first constructor) or of the forgot-password
 * dialog (second constructor), which sends the reset mail to the address typed in.
 */
public final class ConfirmClick implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText input;
    public final Dialog dialog;
    public final boolean forgot;

    public ConfirmClick(MainActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.forgot = false;
    }

    public ConfirmClick(EditText input, Dialog dialog, MainActivity activity) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.forgot = true;
    }

    @Override
    public final void onClick(View v) {
        if (!forgot) {
            dialog.dismiss();
            CommonUtils.runInBackground("delete-account", new MainActivityTask(activity, (byte) 13));
            return;
        }
        String email = input.getText().toString().trim();
        if (email.length() == 0) {
            return;
        }
        dialog.dismiss();
        activity.sendPasswordReset(email, false);
    }
}
