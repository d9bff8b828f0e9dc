// Stand-in for kotlin.collections.CollectionsKt.joinToString (null prefix/postfix = "", no limit; a null transform appends each element as it is).
package unnamed;

public final class Joiner {
    public static String join(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, ProgressSink transform, int defaultsMask) {
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                builder.append(separator);
            }
            builder.append(transform == null ? item : transform.accept(item));
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }
}
