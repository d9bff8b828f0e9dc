// Stand-in for a protobuf-lite internal (CodedInputStream); unreachable from the app's jobs: declaration only.
package unnamed;

public class CodedReader {
}
