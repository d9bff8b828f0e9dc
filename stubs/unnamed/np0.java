// Stand-in for protobuf-lite's GeneratedMessageLite (renamed); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class np0 {
    public Object j(int method) {
        throw new UnsupportedOperationException();
    }

    public final Object k() {
        throw new UnsupportedOperationException();
    }

    public static void f(Class type, np0 defaultInstance) {
        throw new UnsupportedOperationException();
    }
}
