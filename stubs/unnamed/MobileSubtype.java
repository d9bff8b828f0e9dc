// Stand-in for datatransport's NetworkConnectionInfo.MobileSubtype; unreachable from the app's jobs: declaration only.
package unnamed;

public enum MobileSubtype {
}
