// Stand-in for protobuf-lite's MessageInfo; unreachable from the app's jobs: declaration only.
package unnamed;

public interface MessageInfo {
}
