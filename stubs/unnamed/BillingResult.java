// Stand-in for Play Billing's BillingResult as seen by billing-service timeouts; unreachable from the app's jobs: declaration only.
package unnamed;

public final class BillingResult {
}
