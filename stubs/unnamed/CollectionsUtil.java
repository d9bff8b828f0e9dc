// Stand-in for kotlin.collections.CollectionsKt.listOf(vararg elements).
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CollectionsUtil {
    public static List listOf(Object[] elements) {
        return Arrays.asList(elements);
    }
}
