/*
 * Serves the sign-in buttons by kind and doubles as the background task for the reset mail. Kind 2
 * checks the e-mail and queues this same object under "forgot". Kind 3 and any other kind check
 * both fields, disable submit and queue a login task.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galradex.justsay.R;
import com.galradex.justsay.SignInActivity;
import com.galradex.justsay.SignUpActivity;

/**
 * Sign-in screen buttons: 0 back, 1 create an account instead, 2 mail a password-reset link to the
 * address typed in, 3 sign in. The reset request itself runs as this task in the background.
 */
public final class SignInClickListener implements View.OnClickListener, Task {
    public final SignInActivity activity;
    public final byte kind;

    public SignInClickListener(SignInActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        SignInActivity activity = this.activity;
        String email = activity.emailField.getText().toString().trim();
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.startActivity(new Intent(activity, SignUpActivity.class));
                activity.finish();
                return;
            case 2:
                if (email.length() == 0) {
                    activity.errorView.setText(activity.getString(R.string.signin_forgot_email_hint));
                    activity.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                EventBus.runAsync("forgot", this);
                return;
            default: {
                String password = activity.passwordField.getText().toString();
                // Rejects an empty e-mail or a password under 8 characters. For example, a
                // 7-character password shows the format hint and sends nothing.
                if (email.length() == 0 || password.length() < 8) {
                    activity.errorView.setText(activity.getString(R.string.auth_login_format_hint));
                    activity.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                activity.errorView.setVisibility(View.GONE);
                // Disabled before queueing, so repeated taps queue no further logins.
                activity.submitButton.setEnabled(false);
                EventBus.runAsync("login", new ActionTask(activity, email, password, (byte) 4));
            }
        }
    }

    @Override
    public final Object execute() {
        // Re-reads the field when the task runs rather than using the click's value, so an edit in
        // between changes the address.
        String email = activity.emailField.getText().toString().trim();
        FloatPropertyBase.requestMail(activity, "request_password_reset", email);
        // Toasts need the UI thread, hence runOnUiThread from this background task.
        activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.reset_mail_sent_toast, email),
                Toast.LENGTH_LONG).show());
        return kotlin.Unit.INSTANCE;
    }
}
