// Stand-in for a protobuf-lite internal (LazyStringArrayList); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.AbstractList;
import java.util.List;

public class GrowableList extends AbstractList {
    public List items;

    public GrowableList(int capacity) {
    }

    @Override
    public Object get(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }
}
