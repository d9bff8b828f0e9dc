// Stand-in for protobuf-lite's MessageSchema; unreachable from the app's jobs: declaration only.
package unnamed;

public class MessageSchema implements Schema {
    @Override
    public void mergeFrom(Object message, Object other) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void makeImmutable(Object message) {
        throw new UnsupportedOperationException();
    }
}
