// Stand-in for Play Billing's client with alternative billing; never built, as BillingBuilder.usesAlternate() is false.
package unnamed;

import android.content.Context;

public final class AlternateBillingConnection extends BillingConnection {
    public AlternateBillingConnection(PendingPurchasesConfig pendingPurchases, Context context, BillingManager listener, BillingBuilder builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public AlternateBillingConnection(PendingPurchasesConfig pendingPurchases, Context context, BillingBuilder builder) {
        super(pendingPurchases, context, builder);
    }
}
