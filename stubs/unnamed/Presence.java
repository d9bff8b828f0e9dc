// Stand-in for a protobuf-lite constant holder; unreachable from the app's jobs: declaration only.
package unnamed;

public final class Presence {
    public static int NONE;
}
