// Stand-in for kotlinx.coroutines' LockFreeLinkedListHead; unreachable from the app's jobs: declaration only.
package unnamed;

public class QueueHead extends ListNode {
}
