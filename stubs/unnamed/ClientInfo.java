// Stand-in for a Firebase datatransport internal (CCT client info); unreachable from the app's jobs: declaration only.
package unnamed;

public class ClientInfo {
}
