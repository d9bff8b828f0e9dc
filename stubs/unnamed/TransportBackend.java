// Stand-in for datatransport's TransportBackend; unreachable from the app's jobs: declaration only.
package unnamed;

public interface TransportBackend {
}
