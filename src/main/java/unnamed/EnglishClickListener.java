package unnamed;

import android.view.View;

import com.galradex.justsay.LanguagePickActivity;

/** The language screen's "English" button. */
public final class EnglishClickListener implements View.OnClickListener {
    public final LanguagePickActivity activity;
    public final byte kind;

    public EnglishClickListener(LanguagePickActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        activity.setLocaleAndContinue("en");
    }
}
