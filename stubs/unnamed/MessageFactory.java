// Stand-in for protobuf-lite's MessageInfoFactory; unreachable from the app's jobs: declaration only.
package unnamed;

public interface MessageFactory {
    MessageInfo messageInfoFor(Class messageType);

    boolean isSupported(Class messageType);
}
