// Stand-in for a protobuf-lite internal (generated config message); unreachable from the app's jobs: declaration only.
package unnamed;

public interface Config {
}
