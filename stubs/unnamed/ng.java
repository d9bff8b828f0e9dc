// Stand-in for datatransport's Transport (renamed); unreachable from the app's jobs: declaration only.
package unnamed;

public interface ng {
    void g(BillingRequest event, BillingCallback callback);
}
