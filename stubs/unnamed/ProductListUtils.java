// Stand-in for Play Billing's internal list helpers; reached only after billing connects, which the billing stand-in never lets happen: declaration only.
package unnamed;

import java.util.List;

public final class ProductListUtils {
    public static Object toParams(List products) {
        throw new UnsupportedOperationException();
    }

    public static Object toImmutable(List params) {
        throw new UnsupportedOperationException();
    }
}
