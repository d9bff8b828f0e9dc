// Stand-in for AndroidX's LocaleListPlatformWrapper: holds a platform LocaleList.
package unnamed;

import android.os.LocaleList;

public final class LocaleListAdapter {
    public final LocaleList localeList;

    public LocaleListAdapter(LocaleList localeList) {
        this.localeList = localeList;
    }
}
