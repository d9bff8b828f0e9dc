// Stand-in for kotlin.collections.ArrayAsCollection: a read-only view of an array.
package unnamed;

import java.util.AbstractList;

public final class ArrayCollection extends AbstractList {
    private final Object[] values;

    public ArrayCollection(Object[] values, boolean isVarargs) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
