// Stand-in for the string concatenation helper Kotlin templates compile to.
package unnamed;

public final class UrlBuilder {
    public static String buildUrl(String base, String path) {
        return concat(base, path);
    }

    public static String join(String... parts) {
        return concat(parts);
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
