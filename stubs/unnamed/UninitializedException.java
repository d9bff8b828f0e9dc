// Stand-in for protobuf-lite's UninitializedMessageException; unreachable from the app's jobs: declaration only.
package unnamed;

public class UninitializedException extends RuntimeException {
}
