// Stand-in for protobuf-lite's Schema; unreachable from the app's jobs: declaration only.
package unnamed;

public interface Schema {
    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);
}
