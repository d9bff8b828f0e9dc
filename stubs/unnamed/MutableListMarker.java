// Stand-in for protobuf-lite's AbstractProtobufList; unreachable from the app's jobs: declaration only.
package unnamed;

public class MutableListMarker {
    public boolean mutable;
}
