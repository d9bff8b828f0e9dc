/*
 * Interface constants whose initializers run once, when the interface is initialized, and which
 * register the billing broadcast actions at that time.
 */
package unnamed;

public interface BillingConstants {
    /**
     * Always 0, taken from initDefaultState().
     */
    int defaultState = initDefaultState();

    /**
     * Always null.
     */
    BillingResult RESULT = null;

    static int initDefaultState() {
        return 0;
    }

    /**
     * Exists so that registration runs during interface initialization; its value is always true.
     */
    boolean broadcastsRegistered = registerBroadcasts();

    // Pairs each billing broadcast action string with its action type.
    static boolean registerBroadcasts() {
        // The array alternates each action string with its BroadcastAction value.
        BroadcastRegistry.register(3, new Object[]{
            "com.android.vending.billing.PURCHASES_UPDATED", BroadcastAction.PURCHASES_UPDATED_ACTION,
            "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", BroadcastAction.LOCAL_PURCHASES_UPDATED_ACTION,
            "com.android.vending.billing.ALTERNATIVE_BILLING", BroadcastAction.ALTERNATIVE_BILLING_ACTION
        }, null);
        return true;
    }
}
