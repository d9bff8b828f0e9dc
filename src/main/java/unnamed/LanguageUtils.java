/*
 * Derives language settings from a stored "locale" preference, where an empty value means follow
 * the system locale. It builds an Accept-Language value and keeps the per-app locale in step with
 * the preference. It also copies WebView cookies onto a connection and maps loose tags onto the
 * supported list. Both preference readers open the same private SharedPreferences file and key.
 * Every non-null result of normalizeLanguageTag is one of the eleven supportedLanguages entries.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;
import android.webkit.CookieManager;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class LanguageUtils {
    public static final List supportedLanguages;

    static {
        String[] languages = new String[]{"en", "de", "es", "fr", "id", "it", "ja", "mt", "pt-BR", "ru", "zh-Hans"};
        supportedLanguages = CollectionsUtil.listOf(languages);
    }

    public static String getAcceptLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
        String locale = prefs.getString("locale", "");
        // A missing key already yields the empty default. This check also maps any null to empty,
        // so the length checks below cannot throw.
        if (locale == null) {
            locale = "";
        }

        if (locale.length() > 0) {
            // The stored value is used verbatim, without normalization; "fr" gives "fr,en;q=0.5".
            return locale + ",en;q=0.5";
        } else {
            Locale systemLocale = Locale.getDefault();
            String lang = systemLocale.toLanguageTag();
            String language = systemLocale.getLanguage();
            if (lang.length() == 0 && language.length() == 0) {
                return "en";
            } else {
                // Example: system locale en-US gives tag "en-US" and language "en". These differ,
                // so the result is "en-US,en;q=0.9,en;q=0.5". A locale of plain "de" has tag equal
                // to language and gives "de,en;q=0.5".
                return lang.equals(language) || language.length() == 0 ? lang + ",en;q=0.5" : lang + "," + language + ";q=0.9,en;q=0.5";
            }
        }
    }

    /**
     * Brings the per-app locales into line with the preference, calling setApplicationLocales only
     * when they differ.
     */
    public static void applyLocalePreference(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
        String pref = prefs.getString("locale", "");
        if (pref == null) {
            pref = "";
        }

        LocalePreference current;
        // On API 33 and later the current locales are read through the locale manager object, and
        // they count as empty when none is available. Earlier versions use the cached
        // LocaleManagerCompat.appLocales, or empty when that is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Object localeManager = LocaleManagerCompat.getLocaleManagerService();
            if (localeManager != null) {
                LocaleList systemLocales = LocaleManagerCalls.getApplicationLocales(localeManager);
                current = new LocalePreference(new LocaleListAdapter(systemLocales));
            } else {
                current = LocalePreference.EMPTY;
            }
        } else {
            current = LocaleManagerCompat.appLocales != null ? LocaleManagerCompat.appLocales : LocalePreference.EMPTY;
        }

        if (pref.length() == 0) {
            // An empty preference clears the app locales only when some are set, so an already
            // empty list is left untouched.
            if (!current.isEmpty()) {
                LocaleManagerCompat.setApplicationLocales(LocalePreference.EMPTY);
            }
        } else {
            String desiredTag = pref;
            // Compares the whole tag string. Preference "fr" against current "fr" sets nothing,
            // while "fr" against current "fr,de" is replaced with just "fr".
            if (current.isEmpty() || !Intrinsics.areEqual(current.impl.localeList.toLanguageTags(), pref)) {
                LocalePreference newLocales = LocalePreference.forLanguageTags(desiredTag);
                LocaleManagerCompat.setApplicationLocales(newLocales);
            }
        }
    }

    public static void addCookieHeader(Context context, HttpURLConnection connection, String url) {
        try {
            CookieManager manager = CookieManager.getInstance();
            String cookies = manager.getCookie(url);
            // A null or empty cookie string leaves the request without a Cookie header.
            if (cookies != null && cookies.length() != 0) {
                connection.setRequestProperty("Cookie", cookies);
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Lowercases with the root locale, turns underscores into hyphens and trims, so " PT_br "
     * becomes "pt-br" and returns "pt-BR". A null tag throws NullPointerException here.
     */
    public static String normalizeLanguageTag(String tag) {
        String lowerCase = tag.toLowerCase(Locale.ROOT);
        String replaced = lowerCase.replace('_', '-');
        String normalized = StringsKt.trim(replaced).toString();
        switch (normalized) {
            case "":
                // Blank or whitespace-only input yields null.
                return null;
            case "en":
                return "en";
            case "de":
                return "de";
            case "ja":
                return "ja";
            case "ru":
                return "ru";
            case "es":
                return "es";
            case "fr":
                return "fr";
            case "it":
                return "it";
            case "id":
                return "id";
            // "in" is the older code for Indonesian, so it and its region forms fold into "id".
            case "in":
                return "id";
            case "id-id":
                return "id";
            case "in-id":
                return "id";
            case "mt":
                return "mt";
            case "pt-br":
                return "pt-BR";
            // Every Portuguese form listed, including "pt-pt", maps to "pt-BR", the only
            // Portuguese entry supported.
            case "pt-pt":
                return "pt-BR";
            case "pt":
                return "pt-BR";
            case "zh-cn":
                return "zh-Hans";
            case "zh-hans":
                return "zh-Hans";
            case "zh":
                return "zh-Hans";
            default:
                // Fall back to the primary language subtag
                String primary = StringsKt.substringBefore(normalized, '-', normalized);
                // Portuguese and Chinese are matched only by the exact forms above and by a
                // "zh-hans-" region form such as "zh-hans-cn", so "zh-tw" yields null.
                if (normalized.startsWith("zh-hans-")) {
                    return "zh-Hans";
                }
                // substringBefore returns the whole string when there is no hyphen, so an unlisted
                // single subtag such as "nl" reaches here unchanged and yields null. "en-gb"
                // yields "en" and "in-id-x" yields "id".
                switch (primary) {
                    case "de":
                        return primary;
                    case "en":
                        return primary;
                    case "es":
                        return primary;
                    case "fr":
                        return primary;
                    case "id":
                        return primary;
                    case "in":
                        return "id";
                    case "it":
                        return primary;
                    case "ja":
                        return primary;
                    case "mt":
                        return primary;
                    case "ru":
                        return primary;
                    default:
                        return null;
                }
        }
    }
}
