// Stand-in for Play Billing's BillingClient: the Play Store's billing service is absent, so the plan stays unpaid.
package unnamed;

import android.content.Context;

public class BillingConnection extends BillingClient2 {
    /** BillingResponseCode.BILLING_UNAVAILABLE. */
    public static final int BILLING_UNAVAILABLE = 3;

    public BillingConnection(PendingPurchasesConfig pendingPurchases, Context context, BillingManager listener, BillingBuilder builder) {
    }

    public BillingConnection(PendingPurchasesConfig pendingPurchases, Context context, BillingBuilder builder) {
    }

    /** Setup always ends in BILLING_UNAVAILABLE: the client never connects. */
    public void startConnection(BillingStartListener listener) {
        listener.onBillingSetupFinished(BILLING_UNAVAILABLE);
    }

    public void endConnection() {
    }
}
