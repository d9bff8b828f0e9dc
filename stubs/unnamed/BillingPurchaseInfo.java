// Stand-in for a Play Billing internal (purchase log message); unreachable from the app's jobs: declaration only.
package unnamed;

public interface BillingPurchaseInfo {
    static void mergeFrom(BillingPurchaseInfo message, CodedReader reader) {
        throw new UnsupportedOperationException();
    }
}
