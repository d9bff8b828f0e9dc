// Stand-in for Play Billing's BillingClient: setup succeeds, so the app's purchase path runs; see BillingClient2.
package unnamed;

import android.content.Context;

public class BillingConnection extends BillingClient2 {
    public BillingConnection(PendingPurchasesConfig pendingPurchases, Context context, BillingManager listener, BillingBuilder builder) {
        this.context = context;
        this.purchasesListener = listener;
    }

    public BillingConnection(PendingPurchasesConfig pendingPurchases, Context context, BillingBuilder builder) {
        this.context = context;
    }

    /** Setup always ends in OK (0): the client counts as connected. */
    public void startConnection(BillingStartListener listener) {
        listener.onBillingSetupFinished(OK);
    }

    public void endConnection() {
    }
}
