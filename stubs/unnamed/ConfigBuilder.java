// Stand-in for a protobuf-lite internal (config message builder); unreachable from the app's jobs: declaration only.
package unnamed;

public class ConfigBuilder {
    public Object build() {
        throw new UnsupportedOperationException();
    }
}
