// Stand-in for kotlin.collections.MapsKt.mapOf(vararg pairs) (obfuscated name).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class vy {
    public static Map J(s20[] pairs) {
        Map map = new LinkedHashMap();
        for (s20 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
