// Stand-in for a protobuf-lite internal (ByteString); unreachable from the app's jobs: declaration only.
package unnamed;

public class ByteData {
}
