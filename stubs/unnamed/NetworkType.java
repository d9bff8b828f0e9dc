// Stand-in for datatransport's NetworkConnectionInfo.NetworkType; unreachable from the app's jobs: declaration only.
package unnamed;

public enum NetworkType {
}
