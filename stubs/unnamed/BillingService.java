// Stand-in for a Play Billing internal (billing client static helpers); unreachable from the app's jobs: declaration only.
package unnamed;

public final class BillingService {
    public static void queryProducts(BillingService service, ProductParams params, TaskHolder callback) {
        throw new UnsupportedOperationException();
    }

    public static void processLiteral(BillingService service, LiteralNode node, BillingLog2 log) {
        throw new UnsupportedOperationException();
    }
}
