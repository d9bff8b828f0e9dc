// Stand-in for kotlin.text.StringsKt.trimEnd under another name, plus the app's version name.
package unnamed;

public final class StringHelper {
    public static String stripTrailing(String text, char c) {
        return StringUtils.trimEnd(text, c);
    }

    public static String appVersion() {
        return StringUtils.getVersionName();
    }
}
