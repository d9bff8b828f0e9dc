// Stand-in for a protobuf-lite constant holder; unreachable from the app's jobs: declaration only.
package unnamed;

public final class ProtoConstants {
    public static int FLAGS;
}
