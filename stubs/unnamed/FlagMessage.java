// Stand-in for a protobuf-lite internal (generated flag message); unreachable from the app's jobs: declaration only.
package unnamed;

public interface FlagMessage {
    static void setEnabled(FlagMessage message, boolean enabled) {
        throw new UnsupportedOperationException();
    }

    static void clear(FlagMessage message) {
        throw new UnsupportedOperationException();
    }
}
