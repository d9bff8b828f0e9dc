// Stand-in for a Firebase datatransport internal (batched log request); unreachable from the app's jobs: declaration only.
package unnamed;

public class EventPayload {
}
