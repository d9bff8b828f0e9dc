// Stand-in for protobuf-lite's Internal.ProtobufList; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.List;

public interface ProtoList extends List {
    ProtoList mutableCopyWithCapacity(int capacity);
}
