// Stand-in for protobuf-lite's new-instance message schema; unreachable from the app's jobs: declaration only.
package unnamed;

public class NewInstanceSchema extends MessageSchema {
    public NewInstanceSchema(MessageFactory factory, DefaultMessage defaultInstance) {
    }
}
