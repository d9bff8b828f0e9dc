/*
 * Handles the resend button of a dialog on the sign-in screen. onClick hands this same object to
 * EventBus.runAsync under the name "resend-verify". Its execute method asks requestMail for the
 * verification mail for the stored address, then shows a long toast with that address.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galradex.justsay.R;
import com.galradex.justsay.SignInActivity;

/** "Resend" in the sign-in screen's confirm-your-e-mail dialog; the request runs as this task. */
public final class SignInRetryListener implements DialogInterface.OnClickListener, Task {
    public final SignInActivity activity;
    public final String email;

    public SignInRetryListener(SignInActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventBus.runAsync("resend-verify", this);
    }

    @Override
    public final Object execute() {
        FloatPropertyBase.requestMail(activity, "resend_verification", email);
        // The toast is posted through runOnUiThread because execute does not necessarily run on
        // the main thread, and a Toast needs a looper thread to be shown.
        activity.runOnUiThread(() -> Toast.makeText(activity,
                activity.getString(R.string.verify_mail_sent_toast, email), Toast.LENGTH_LONG).show());
        // Unit.INSTANCE is the Kotlin unit value and stands for no result.
        return kotlin.Unit.INSTANCE;
    }
}
