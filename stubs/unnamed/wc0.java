// Stand-in for kotlin.text.StringsKt (obfuscated name): L = take, C = contains, N = trim.
package unnamed;

import kotlin.text.StringsKt;

public final class wc0 {
    public static String L(String text, int n) {
        return StringsKt.take(text, n);
    }

    public static boolean C(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static CharSequence N(CharSequence text) {
        return StringsKt.trim(text);
    }
}
