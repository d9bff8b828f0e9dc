// Stand-in for a Firebase encoders internal (EncodingException); unreachable from the app's jobs: declaration only.
package unnamed;

public class EncodingFailure extends RuntimeException {
}
