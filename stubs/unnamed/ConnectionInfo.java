// Stand-in for a Firebase datatransport internal (transport session owner); unreachable from the app's jobs: declaration only.
package unnamed;

public class ConnectionInfo {
}
