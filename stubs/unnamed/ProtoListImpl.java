// Stand-in for protobuf-lite's ProtobufArrayList; unreachable from the app's jobs: declaration only.
package unnamed;

public final class ProtoListImpl {
    public static ProtoList EMPTY;
}
