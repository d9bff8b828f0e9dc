// Stand-in for a Firebase components internal (deferred provider); unreachable from the app's jobs: declaration only.
package unnamed;

public class DeferredProvider {
    public static Object UNSET;
    public Object value;
    public BillingCallback waiter;
}
