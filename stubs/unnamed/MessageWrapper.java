// Stand-in for protobuf-lite's GeneratedMessageLite.Builder of one message; unreachable from the app's jobs: declaration only.
package unnamed;

public class MessageWrapper {
    public MessageWrapper(Object defaultInstance) {
    }
}
