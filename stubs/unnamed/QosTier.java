// Stand-in for datatransport's CCT QosTier; unreachable from the app's jobs: declaration only.
package unnamed;

public enum QosTier {
    DEFAULT
}
