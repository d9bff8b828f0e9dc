// Stand-in for kotlinx.coroutines' LockFreeLinkedListNode (atomic next); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class Node {
    public static AtomicReferenceFieldUpdater NEXT_UPDATER;

    public boolean canRemove() {
        throw new UnsupportedOperationException();
    }

    public boolean removeNode() {
        throw new UnsupportedOperationException();
    }

    public void resumeWith(Object result) {
        throw new UnsupportedOperationException();
    }
}
