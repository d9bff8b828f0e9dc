// Stand-in for protobuf-lite's GeneratedMessageLite; unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class ProtoMessageBase {
    public static void registerDefaultInstance(Class type, Object defaultInstance) {
        throw new UnsupportedOperationException();
    }

    public Object dynamicMethod(int method) {
        throw new UnsupportedOperationException();
    }

    public final Object createBuilder() {
        throw new UnsupportedOperationException();
    }
}
