// Stand-in for a protobuf-lite internal (MapFieldLite); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class FieldMap<K, V> extends LinkedHashMap<K, V> {
    public boolean isMutable;

    public FieldMap() {
    }

    public FieldMap(Map<K, V> map) {
        super(map);
    }

    public void ensureMutable() {
        throw new UnsupportedOperationException();
    }
}
