// Stand-in for a library internal (visited event); unreachable from the app's jobs: declaration only.
package unnamed;

public class Event {
}
