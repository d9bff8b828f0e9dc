// Stand-in for kotlin.collections.CollectionsKt.first(List).
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    public static Object first(List items) {
        return CollectionsKt.first(items);
    }
}
