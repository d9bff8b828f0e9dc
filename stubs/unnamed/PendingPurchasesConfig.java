// Stand-in for Play Billing's PendingPurchasesParams: an empty holder.
package unnamed;

public final class PendingPurchasesConfig {
    public final byte kind;

    public PendingPurchasesConfig(byte kind) {
        this.kind = kind;
    }
}
