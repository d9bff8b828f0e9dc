// Stand-in for AndroidX's LocaleListCompat over the platform LocaleList.
package unnamed;

import android.os.LocaleList;

/**
 * Lacks LocaleListCompat's equals, so equal locale lists compare as different objects.
 */
public final class LocalePreference {
    public static final LocalePreference EMPTY = new LocalePreference(new LocaleListAdapter(LocaleList.getEmptyLocaleList()));
    public final LocaleListAdapter impl;

    public LocalePreference(LocaleListAdapter impl) {
        this.impl = impl;
    }

    public static LocalePreference forLanguageTags(String tags) {
        return new LocalePreference(new LocaleListAdapter(LocaleList.forLanguageTags(tags)));
    }

    public boolean isEmpty() {
        return impl.localeList.isEmpty();
    }
}
