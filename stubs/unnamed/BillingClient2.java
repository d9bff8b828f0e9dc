// Stand-in for Play Billing's BillingClient as the purchase flow sees it; the base of BillingConnection.
package unnamed;

import com.galradex.justsay.MainActivity;

/** The billing service is absent: product queries and purchase flows answer BILLING_UNAVAILABLE. */
public class BillingClient2 {
    public void queryProductDetails(ProductParams params, TaskHolder callback) {
        callback.launchPurchase(unavailable(), null);
    }

    public BillingStatus launchFlow(MainActivity activity, BillingState params) {
        return unavailable();
    }

    public void logResult(int event, int operation, BillingResult result) {
    }

    public void setState(int state) {
    }

    public void logEvent(int event, BillingResult result) {
    }

    private static BillingStatus unavailable() {
        return new BillingStatus(BillingConnection.BILLING_UNAVAILABLE, "Billing unavailable");
    }
}
