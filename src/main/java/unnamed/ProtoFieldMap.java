package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Insertion-ordered map that can be frozen: clear, put, putAll and remove call checkMutable and
 * throw UnsupportedOperationException once mutable is false. EMPTY is the shared frozen instance,
 * and copy returns a mutable map. equals and hashCode treat byte array values by content rather
 * than identity, so maps holding equal bytes in different arrays compare equal and hash alike. put
 * and putAll reject null keys and values.
 */
public final class ProtoFieldMap extends LinkedHashMap<Object, Object> {
    public static final ProtoFieldMap EMPTY = new ProtoFieldMap();
    public boolean mutable = true;

    static {
        EMPTY.mutable = false;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final ProtoFieldMap copy() {
        // An empty source gives a plain new map without using the copy constructor.
        if (isEmpty()) {
            return new ProtoFieldMap();
        }
        ProtoFieldMap result = new ProtoFieldMap(this);
        // A frozen source still yields a mutable copy.
        result.mutable = true;
        return result;
    }

    public final void clear() {
        checkMutable();
        super.clear();
    }

    public final Set<Map.Entry<Object, Object>> entrySet() {
        // An empty map returns the shared immutable empty set instead of its own entry view.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    public final boolean equals(Object o) {
        if (!(o instanceof Map)) {
            return false;
        }
        Map<?, ?> map = (Map) o;
        if (this == map) {
            return true;
        }
        // Differing sizes end the comparison before any entry is checked.
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry<Object, Object> entry : entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value1 = entry.getValue();
            Object value2 = map.get(entry.getKey());
            // Byte arrays on both sides compare by content; all other values use the equals of
            // this map's value.
            if (value1 instanceof byte[] && value2 instanceof byte[]) {
                if (!Arrays.equals((byte[]) value1, (byte[]) value2)) {
                    return false;
                }
            } else if (!value1.equals(value2)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int result = 0;
        for (Map.Entry<Object, Object> entry : entrySet()) {
            Object key = entry.getKey();
            int keyHash;
            // Byte arrays hash by content: start at the length and fold in each byte times 31,
            // e.g. {1, 2} gives (2*31+1)*31+2 = 1955.
            if (key instanceof byte[]) {
                byte[] b = (byte[]) key;
                int i = b.length;
                int h = i;
                for (int j = 0; j < i; j++) {
                    h = (h * 31) + b[j];
                }
                // A zero hash becomes 1, as for the empty array.
                if (h == 0) {
                    h = 1;
                }
                keyHash = h;
            } else {
                keyHash = key.hashCode();
            }
            Object value = entry.getValue();
            int valueHash;
            if (value instanceof byte[]) {
                byte[] b2 = (byte[]) value;
                int length = b2.length;
                int h2 = length;
                for (int j2 = 0; j2 < length; j2++) {
                    h2 = (h2 * 31) + b2[j2];
                }
                valueHash = h2 == 0 ? 1 : h2;
            } else {
                valueHash = value.hashCode();
            }
            // Summing key XOR value per entry makes the result independent of iteration order,
            // matching the Map.hashCode contract.
            result += keyHash ^ valueHash;
        }
        return result;
    }

    public final Object put(Object k, Object v) {
        checkMutable();
        // getClass throws NullPointerException for a null key or value before anything is stored.
        k.getClass();
        v.getClass();
        return super.put(k, v);
    }

    public final void putAll(Map<?, ?> in) {
        checkMutable();
        // Every entry is checked before any is added, so a null anywhere leaves this map
        // unchanged.
        for (Object elem : in.keySet()) {
            elem.getClass();
            in.get(elem).getClass();
        }
        super.putAll(in);
    }

    public final Object remove(Object k) {
        checkMutable();
        return super.remove(k);
    }

    public ProtoFieldMap() {
    }

    public ProtoFieldMap(Map<Object, Object> in) {
        super(in);
    }
}
