package unnamed;

import java.util.Locale;

/** Names a language tag in its own language, e.g. "de" gives "Deutsch". */
public final class LanguageLabeler implements UnaryFunction {
    public final byte kind;

    public LanguageLabeler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object accept(Object tag) {
        Locale locale = Locale.forLanguageTag((String) tag);
        String name = locale.getDisplayLanguage(locale);
        if (name.length() == 0) {
            return tag;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
