/*
 * Dispatches the sign-up screen's button clicks on kind. Kind 0 closes the screen. Kind 1 opens
 * sign-in with the trimmed address as the prefill_email extra, then closes. Any other kind checks
 * the form and, when the form passes, starts registration through EventBus.runAsync. The check
 * needs a non-empty address, a password of at least 8 characters and a matching confirmation. When
 * a check fails it shows an error and returns without sending anything.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galradex.justsay.R;
import com.galradex.justsay.SignInActivity;
import com.galradex.justsay.SignUpActivity;

/** Sign-up screen buttons: 0 back, 1 sign in instead (with the address typed so far), 2 create the account. */
public final class SignUpClickListener implements View.OnClickListener {
    public final SignUpActivity activity;
    public final byte kind;

    public SignUpClickListener(SignUpActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        SignUpActivity activity = this.activity;
        // The address is read and trimmed before the switch for every kind, so kind 1 can pass
        // along whatever has been typed so far.
        String email = activity.emailField.getText().toString().trim();
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.startActivity(new Intent(activity, SignInActivity.class).putExtra("prefill_email", email));
                activity.finish();
                return;
            default: {
                // The password is not trimmed, so leading or trailing spaces count toward the
                // 8-character minimum and must match the confirmation exactly.
                String password = activity.passwordField.getText().toString();
                if (email.length() == 0 || password.length() < 8) {
                    activity.showError(activity.getString(R.string.auth_login_format_hint));
                    return;
                }
                if (!password.equals(activity.passwordConfirmField.getText().toString())) {
                    activity.showError(activity.getString(R.string.reset_dialog_mismatch));
                    return;
                }
                // The old error is hidden and the submit button disabled before the request
                // starts, so a second tap cannot queue a second registration; nothing here enables
                // the button again.
                activity.errorView.setVisibility(View.GONE);
                activity.submitButton.setEnabled(false);
                // Any kind from 5 up registers.
                EventBus.runAsync("register", new ActionTask(activity, email, password, (byte) 5));
            }
        }
    }
}
