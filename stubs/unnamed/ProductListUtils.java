// Stand-in for Play Billing's internal list helpers: immutable copies.
package unnamed;

import java.util.List;

public final class ProductListUtils {
    public static Object toParams(List products) {
        return List.copyOf(products);
    }

    public static Object toImmutable(List params) {
        return List.copyOf(params);
    }
}
