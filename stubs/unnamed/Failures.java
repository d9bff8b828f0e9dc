// Stand-in for a protobuf-lite internal (error helper); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class Failures {
    public static void unsupported() {
        throw new UnsupportedOperationException();
    }
}
