// Stand-in for protobuf-lite's UnmodifiableLazyStringList iterator; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.Iterator;

public class ReadOnlyIterator implements Iterator {
    public Iterator delegate;

    @Override
    public boolean hasNext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        throw new UnsupportedOperationException();
    }
}
