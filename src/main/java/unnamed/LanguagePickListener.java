/*
 * Handles a tap in the app-language list. The tapped position picks a tag, a new choice is saved,
 * the locale is applied, and the activity is recreated so its texts reload.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.galradex.justsay.MainActivity;

import java.util.ArrayList;

/** The app-language dialog: stores the chosen tag ("" is the system default) and applies it. */
public final class LanguagePickListener implements DialogInterface.OnClickListener {
    public final ArrayList tags;
    public final String current;
    public final MainActivity activity;

    public LanguagePickListener(ArrayList tags, String current, MainActivity activity) {
        this.tags = tags;
        this.current = current;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The value of which indexes tags, so the list must follow the same order as the dialog's
        // items.
        String tag = (String) tags.get(which);
        dialog.dismiss();
        // Picking the language already in use only closes the dialog, with no save or recreate.
        if (tag.equals(current)) {
            return;
        }
        activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putString("locale", tag).apply();
        LanguageUtils.applyLocalePreference(activity);
        activity.recreate();
    }
}
