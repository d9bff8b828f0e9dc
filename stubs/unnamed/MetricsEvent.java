// Stand-in for datatransport's ClientMetrics; unreachable from the app's jobs: declaration only.
package unnamed;

public class MetricsEvent {
    public Object storageMetrics;
}
