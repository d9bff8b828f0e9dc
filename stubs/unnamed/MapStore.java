// Stand-in for androidx.collection's SimpleArrayMap; unreachable from the app's jobs: declaration only.
package unnamed;

/**
 * Each method throws UnsupportedOperationException, where SimpleArrayMap does the work.
 */
public class MapStore {
    public int size;

    public int indexOf(Object value) {
        throw new UnsupportedOperationException();
    }

    public boolean isEmpty() {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

    public Object removeAt(int index) {
        throw new UnsupportedOperationException();
    }

    public Object valueAt(int index) {
        throw new UnsupportedOperationException();
    }
}
