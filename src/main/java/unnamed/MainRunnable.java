package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

/**
 * Main-screen steps run on the UI thread. Kinds 0 (after signing out or deleting the account)
 * and 1 (the server no longer knows the session) show the signed-out state, which starts a new
 * guest session; kind 2 asks for a rating once; kind 3 (a purchase was acknowledged) reloads the
 * account.
 */
public final class MainRunnable implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public MainRunnable(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 2: {
                SharedPreferences review = activity.getApplicationContext().getSharedPreferences("justsay_review", Context.MODE_PRIVATE);
                review.edit().putBoolean("review_requested", true).apply();
                // Opens the store listing, as the rate button does.
                new ClickHandler(activity, (byte) 17).onClick(null);
                return;
            }
            case 3:
                activity.startMeCheck();
                return;
            default:
                activity.loggedIn = false;
                activity.loginMode = "login";
                activity.step1Status.setText("");
                activity.btnSignin.setText(activity.getString(R.string.step1_button));
                activity.btnSignin.setEnabled(true);
                activity.btnSigninGoogle.setEnabled(true);
                activity.btnSigninGoogle.setVisibility(View.VISIBLE);
                activity.btnSetPassword.setVisibility(View.GONE);
                activity.loginForm.setVisibility(View.VISIBLE);
                activity.loginLinks.setVisibility(View.VISIBLE);
                activity.applyAccountState(null);
                activity.refreshSetupSteps();
        }
    }
}
