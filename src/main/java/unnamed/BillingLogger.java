/*
 * Sends purchase info to the logger as a BillingRequest with the DEFAULT policy, unless
 * initialization failed. Every failure only produces a warning and is never thrown.
 */
package unnamed;

public final class BillingLogger {

    /**
     * When true, log() only warns and returns.
     */
    public boolean initFailed;
    /**
     * Cast to ng at each log call; a wrong type or a null value ends in the catch block.
     */
    public Object logger;

    public void log(BillingPurchaseInfo purchaseInfo) {
        if (initFailed) {
            BillingLog.warn(
                    "BillingLogger",
                    "Skipping logging since initialization failed.");
            return;
        }
        try {
            ((ng) logger).g(new BillingRequest(
                            purchaseInfo, BillingRequestPolicy.DEFAULT),
                    new BillingCallback(
                            (byte) 10));
        } catch (Throwable e) {
            BillingLog.warn(
                    "BillingLogger", "logging failed.");
        }
    }
}
