// Stand-in for Play Billing's BillingClient.Builder: holds what the app sets; no alternative billing.
package unnamed;

import android.content.Context;

public final class BillingBuilder {
    public final Context context;
    public Object listener;
    public Object pendingPurchases;

    public BillingBuilder(Context context) {
        this.context = context;
    }

    public boolean usesAlternate() {
        return false;
    }
}
