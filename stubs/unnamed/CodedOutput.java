// Stand-in for a protobuf-lite internal (CodedOutputStream); unreachable from the app's jobs: declaration only.
package unnamed;

public class CodedOutput {
}
