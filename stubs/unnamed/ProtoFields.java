// Stand-in for a protobuf-lite field constant; unreachable from the app's jobs: declaration only.
package unnamed;

public final class ProtoFields {
    public static Object DEFAULT_FIELD;
}
