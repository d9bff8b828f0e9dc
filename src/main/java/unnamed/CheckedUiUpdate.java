package unnamed;

import android.widget.Toast;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

/**
 * Reports the end of an account call on the UI thread. Kind 0: feedback sent; 1: account
 * deleted (the screen then shows the signed-out state); 2: sign-in link exchanged; 3: e-mail
 * confirmation link used; 4: password reset.
 */
public final class CheckedUiUpdate implements Runnable {
    public final MainActivity activity;
    public final boolean ok;
    public final byte kind;

    public CheckedUiUpdate(MainActivity activity, boolean ok, byte kind) {
        this.activity = activity;
        this.ok = ok;
        this.kind = kind;
    }

    public CheckedUiUpdate(boolean ok, MainActivity activity, byte kind) {
        this(activity, ok, kind);
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int message;
        switch (kind) {
            case 0:
                message = ok ? R.string.feedback_sent_toast : R.string.feedback_failed_toast;
                break;
            case 1:
                message = ok ? R.string.account_deleted_toast : R.string.account_delete_failed_toast;
                new MainRunnable(activity, (byte) 0).run();
                break;
            case 2:
                message = ok ? R.string.auth_signed_in_toast : R.string.auth_signin_failed_toast;
                break;
            case 3:
                message = ok ? R.string.verify_done_toast : R.string.verify_failed_toast;
                break;
            default:
                message = ok ? R.string.reset_done_toast : R.string.reset_failed_toast;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        // The link that started the call is handled; the screen now follows the session again.
        if (kind >= 2) {
            activity.launchedFromLink = false;
            activity.startMeCheck();
        }
    }
}
