// Stand-in for a protobuf-lite internal (MessageLite); unreachable from the app's jobs: declaration only.
package unnamed;

public interface BaseMessage {
}
