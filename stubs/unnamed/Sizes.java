// Stand-in for a protobuf-lite constant; unreachable from the app's jobs: declaration only.
package unnamed;

public final class Sizes {
    public static int VALUE;
}
