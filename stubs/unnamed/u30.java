// Stand-in for kotlin.collections.SetsKt.setOf(vararg elements) (obfuscated name).
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class u30 {
    public static Set k(Object[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}
