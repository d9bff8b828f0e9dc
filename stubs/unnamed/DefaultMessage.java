// Stand-in for a protobuf-lite internal (default message instance); unreachable from the app's jobs: declaration only.
package unnamed;

public class DefaultMessage {
}
