// Stand-in for androidx.collection's ArrayMap index-based iterator; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.Iterator;

public class MapStoreIterator implements Iterator {
    public MapStoreIterator(MapStore map, byte kind) {
    }

    @Override
    public boolean hasNext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        throw new UnsupportedOperationException();
    }
}
