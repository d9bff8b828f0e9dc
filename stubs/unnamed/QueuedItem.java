// Stand-in for a kotlinx.coroutines channel element; unreachable from the app's jobs: declaration only.
package unnamed;

public class QueuedItem {
}
