package unnamed;

import java.util.List;

/**
 * MainActivity's billing: it holds the billing client and hears about purchases, each of which
 * is acknowledged to the server in the background.
 */
public final class BillingManager extends BillingState {
    public void onPurchasesUpdated(int responseCode, List purchases) {
        if (responseCode != 0 || purchases == null) {
            ((ActivityRef) listener).log("purchase not completed: " + responseCode);
            return;
        }
        for (Object purchase : purchases) {
            EventBus.runAsync("billing-ack", new BackgroundTask(this, purchase, (byte) 0));
        }
    }
}
