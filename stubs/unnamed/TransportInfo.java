// Stand-in for datatransport's TransportContext; unreachable from the app's jobs: declaration only.
package unnamed;

public class TransportInfo {
    public String backendName;
}
