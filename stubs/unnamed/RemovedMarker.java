// Stand-in for kotlinx.coroutines' LockFreeLinkedList Removed marker; unreachable from the app's jobs: declaration only.
package unnamed;

public class RemovedMarker {
}
