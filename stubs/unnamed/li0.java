// Stand-in for AndroidX's ViewCompat view-animator map, of which the app only touches the field.
package unnamed;

import java.util.WeakHashMap;

public final class li0 {
    private li0() {}

    public static WeakHashMap a = new WeakHashMap();
}
