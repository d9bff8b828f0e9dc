package unnamed;

import android.content.Context;
import android.os.LocaleList;
import android.os.VibrationEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /**
     * The letters layouts for the user's languages: the app's "locale" setting first, then the
     * system languages, each kept when a layout exists for it; English when none has one.
     */
    public static List enabledLanguages(Context context, Set layoutKeys) {
        ArrayList result = new ArrayList();
        ArrayList tags = new ArrayList();
        String saved = context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("locale", "");
        if (saved != null && saved.length() > 0) {
            tags.add(Locale.forLanguageTag(saved).getLanguage());
        }
        LocaleList system = LocaleList.getDefault();
        for (int i = 0; i < system.size(); i++) {
            tags.add(system.get(i).getLanguage());
        }
        for (Object tag : tags) {
            // The layouts use the old code "in" for Indonesian.
            String lang = "id".equals(tag) ? "in" : (String) tag;
            if (layoutKeys.contains(lang) && !result.contains(lang)) {
                result.add(lang);
            }
        }
        if (result.isEmpty()) {
            result.add(layoutKeys.contains("en") ? "en" : layoutKeys.iterator().next());
        }
        return result;
    }

    /** A short click whose strength (or, without amplitude control, length) follows the 1-100 level. */
    public static VibrationEffect keyVibration(int level, boolean amplitudeControl) {
        if (amplitudeControl) {
            return VibrationEffect.createOneShot(20L, Math.max(1, Math.min(255, level * 255 / 100)));
        }
        return VibrationEffect.createOneShot(Math.max(5L, level * 40L / 100L), VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /** The space bar's label: the language's own name, e.g. "English", "Deutsch". */
    public static String languageLabel(String lang) {
        Locale locale = new Locale("in".equals(lang) ? "id" : lang);
        String name = locale.getDisplayLanguage(locale);
        if (name.isEmpty()) {
            return lang;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
