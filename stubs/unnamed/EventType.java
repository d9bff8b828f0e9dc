// Stand-in for a Firebase datatransport internal (product id origin); unreachable from the app's jobs: declaration only.
package unnamed;

public enum EventType {
    EVENT_OVERRIDE
}
