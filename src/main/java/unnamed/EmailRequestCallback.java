package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

import java.util.Locale;

/**
 * Kind 0: a password-reset mail was requested; kind 1: a confirmation mail was requested. Both
 * start the 30-minute cooldown for the address. Kind 3 shows a billing message.
 */
public final class EmailRequestCallback implements Runnable {
    public final MainActivity activity;
    public final String text;
    public final byte kind;

    public EmailRequestCallback(MainActivity activity, String text, byte kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (kind == 3) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            return;
        }
        activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit()
                .putString("last_mail_email", text.trim().toLowerCase(Locale.ROOT))
                .putLong("last_mail_ms", System.currentTimeMillis()).apply();
        int message = kind == 0 ? R.string.reset_mail_sent_toast : R.string.verify_mail_sent_toast;
        Toast.makeText(activity, activity.getString(message, text), Toast.LENGTH_LONG).show();
    }
}
