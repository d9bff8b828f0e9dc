// Stand-in for a Firebase datatransport internal (event priority); unreachable from the app's jobs: declaration only.
package unnamed;

public enum BillingRequestPolicy {
    DEFAULT
}
