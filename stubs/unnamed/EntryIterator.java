// Stand-in for a library collection internal (entry iterator); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.Iterator;

public final class EntryIterator implements Iterator {
    public EntryIterator(EntryList source) {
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
