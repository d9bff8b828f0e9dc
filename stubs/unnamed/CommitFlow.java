// Stand-in for a Play Billing internal (flow completion); unreachable from the app's jobs: declaration only.
package unnamed;

public class CommitFlow {
    public BillingClient2 client;

    public void finish(BillingResult result) {
        throw new UnsupportedOperationException();
    }
}
