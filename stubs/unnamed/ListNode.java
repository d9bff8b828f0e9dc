// Stand-in for kotlinx.coroutines' LockFreeLinkedListNode; unreachable from the app's jobs: declaration only.
package unnamed;

/**
 * Each method throws UnsupportedOperationException, whereas the kotlinx.coroutines node links and
 * unlinks.
 */
public class ListNode {
    public Object getNext() {
        throw new UnsupportedOperationException();
    }

    public ListNode getPrev() {
        throw new UnsupportedOperationException();
    }

    public Object next() {
        throw new UnsupportedOperationException();
    }

    public boolean addNext(ListNode node, ListNode next) {
        throw new UnsupportedOperationException();
    }

    public ListNode removeOrNext() {
        throw new UnsupportedOperationException();
    }

    public void helpRemove() {
        throw new UnsupportedOperationException();
    }
}
