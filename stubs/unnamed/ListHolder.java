// Stand-in for protobuf-lite's GeneratedMessageLite; unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class ListHolder extends AbstractMessageLite {
    public int memoizedSerializedSize;

    public Object dynamicMethod(int method) {
        throw new UnsupportedOperationException();
    }
}
