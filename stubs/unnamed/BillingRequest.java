// Stand-in for a Play Billing internal (telemetry event); unreachable from the app's jobs: declaration only.
package unnamed;

public final class BillingRequest {
    public BillingRequest(BillingPurchaseInfo payload, BillingRequestPolicy priority) {
    }
}
