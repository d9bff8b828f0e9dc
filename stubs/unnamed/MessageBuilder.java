// Stand-in for protobuf-lite's GeneratedMessageLite.Builder; unreachable from the app's jobs: declaration only.
package unnamed;

public class MessageBuilder {
    public ListHolder defaultInstance;

    public void mergeFrom(ListHolder message) {
        throw new UnsupportedOperationException();
    }

    public ListHolder build() {
        throw new UnsupportedOperationException();
    }
}
