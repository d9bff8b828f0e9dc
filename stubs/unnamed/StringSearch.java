// Stand-in for kotlin.text.StringsKt.indexOf(char) with its default start (0) and case.
package unnamed;

public final class StringSearch {
    public static int indexOf(String text, char c, int defaultsMask) {
        return text.indexOf(c);
    }
}
