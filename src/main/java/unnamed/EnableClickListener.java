package unnamed;

import android.content.Intent;
import android.view.View;

import com.galradex.justsay.EnableActivity;

/** Enable-keyboard screen: 0 opens the system's keyboard settings, 1 closes the app as back does. */
public final class EnableClickListener implements View.OnClickListener {
    public final EnableActivity activity;
    public final byte kind;

    public EnableClickListener(EnableActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            activity.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
            return;
        }
        activity.finishAffinity();
    }
}
