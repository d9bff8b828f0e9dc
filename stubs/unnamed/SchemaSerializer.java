// Stand-in for protobuf-lite's Schema (size computation); unreachable from the app's jobs: declaration only.
package unnamed;

public interface SchemaSerializer {
    int getSerializedSize(Object message);
}
