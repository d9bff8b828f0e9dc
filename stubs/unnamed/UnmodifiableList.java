// Stand-in for protobuf-lite's LazyStringList; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.List;

public interface UnmodifiableList {
    void rejectAdd(ByteData data);

    UnmodifiableList view();

    Object getRaw(int index);

    List getUnmodifiableList();
}
