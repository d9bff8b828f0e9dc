package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** The keyboard languages the user has, out of the languages the letters keyboard has layouts for. */
public final class LanguagePrefs {
    public static final Set<String> DEFAULTS = new LinkedHashSet<>(
            Arrays.asList("en", "in", "ru", "uk", "de", "fr", "es", "it", "pt", "mt"));

    private LanguagePrefs() {
    }

    public static Iterable load(Context context, Object layoutLanguages) {
        return KeyboardUtils.enabledLanguages(context, (Set) layoutLanguages);
    }
}
