// Stand-in for a protobuf-lite internal (list field schema base); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.List;

public abstract class AbstractSchemaBase {
    public void mergeListAt(ListHolder dst, Object src, long offset) {
        throw new UnsupportedOperationException();
    }

    public void makeImmutableListAt(long offset, Object message) {
        throw new UnsupportedOperationException();
    }

    public List mutableListAt(long offset, Object message) {
        throw new UnsupportedOperationException();
    }
}
