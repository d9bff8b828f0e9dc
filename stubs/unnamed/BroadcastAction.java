// Stand-in for a Play Billing internal (broadcast action types); unreachable from the app's jobs: declaration only.
package unnamed;

public enum BroadcastAction {
    PURCHASES_UPDATED_ACTION,
    LOCAL_PURCHASES_UPDATED_ACTION,
    ALTERNATIVE_BILLING_ACTION
}
