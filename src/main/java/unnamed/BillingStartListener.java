package unnamed;

/** Follows the billing client's connection: connected only after a successful setup (code 0). */
public final class BillingStartListener {
    public final BillingManager manager;
    public final byte kind;

    public BillingStartListener(BillingManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    public void onBillingSetupFinished(int responseCode) {
        manager.connected = responseCode == 0;
        if (!manager.connected) {
            ((ActivityRef) manager.listener).log("Billing setup failed: " + responseCode);
        }
    }

    public void onBillingServiceDisconnected() {
        manager.connected = false;
    }
}
