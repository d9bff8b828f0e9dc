package unnamed;

/**
 * Billing state seen by the upgrade flow: the activity, the purchase listener, the billing client
 * and whether it is connected. The purchase-flow parameters use the same shape (hasPackageName).
 */
public class BillingState {
    public Object activity;
    public Object listener;
    public Object client;
    public boolean connected;
    public boolean hasPackageName;
}
