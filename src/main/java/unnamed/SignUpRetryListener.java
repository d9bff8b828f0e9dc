/*
 * Serves two buttons of the sign-up screen's dialogs, chosen by kind. Kind 0 schedules this object
 * as the "resend-verify" task. Its execute requests the verification mail for the address and
 * posts a long toast to the UI thread. Any other kind opens sign-in with the address as the
 * prefill_email extra and closes sign-up.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.galradex.justsay.R;
import com.galradex.justsay.SignInActivity;
import com.galradex.justsay.SignUpActivity;

/**
 * Sign-up dialog buttons: kind 0 resends the confirmation mail (the request runs as this task),
 * kind 1 goes to sign-in with the address filled in.
 */
public final class SignUpRetryListener implements DialogInterface.OnClickListener, Task {
    public final SignUpActivity activity;
    public final String email;
    public final byte kind;

    public SignUpRetryListener(SignUpActivity activity, String email, byte kind) {
        this.activity = activity;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            EventBus.runAsync("resend-verify", this);
            return;
        }
        // Every kind other than 0 takes this path, not only kind 1.
        activity.startActivity(new Intent(activity, SignInActivity.class).putExtra("prefill_email", email));
        activity.finish();
    }

    @Override
    public final Object execute() {
        // Makes the same request and shows the same toast as the sign-in screen's resend, so the
        // two screens behave alike.
        FloatPropertyBase.requestMail(activity, "resend_verification", email);
        activity.runOnUiThread(() -> Toast.makeText(activity,
                activity.getString(R.string.verify_mail_sent_toast, email), Toast.LENGTH_LONG).show());
        return kotlin.Unit.INSTANCE;
    }
}
