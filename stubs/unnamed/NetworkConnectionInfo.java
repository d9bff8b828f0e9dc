// Stand-in for datatransport's CCT NetworkConnectionInfo (AutoValue base); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class NetworkConnectionInfo {
}
