// Stand-in for a Firebase datatransport internal (EventInternal); unreachable from the app's jobs: declaration only.
package unnamed;

public class EventData {
}
