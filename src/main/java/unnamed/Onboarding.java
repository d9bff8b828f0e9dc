package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.galradex.justsay.EnableActivity;
import com.galradex.justsay.LanguagePickActivity;

/**
 * The first-run gate: until a language was chosen the language screen comes first, then, while the
 * keyboard is not enabled, the screen asking to enable it. When a step is due it is started, the
 * calling screen finishes, and true is returned.
 */
public final class Onboarding {
    private Onboarding() {
    }

    public static boolean needsOnboarding(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
        Class next = null;
        // An empty stored locale is a choice too: the system language.
        if (!prefs.contains("locale")) {
            next = LanguagePickActivity.class;
        } else if (!keyboardEnabled(activity)) {
            next = EnableActivity.class;
        }
        if (next == null) {
            return false;
        }
        activity.startActivity(new Intent(activity, next));
        activity.finish();
        return true;
    }

    public static boolean keyboardEnabled(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getId().startsWith(activity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
