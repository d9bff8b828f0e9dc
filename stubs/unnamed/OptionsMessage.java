// Stand-in for a protobuf-lite generated message; unreachable from the app's jobs: declaration only.
package unnamed;

public interface OptionsMessage {
    static void addConfig(OptionsMessage message, Config config) {
        throw new UnsupportedOperationException();
    }

    static void setFlags(OptionsMessage message, FlagMessage flags) {
        throw new UnsupportedOperationException();
    }
}
