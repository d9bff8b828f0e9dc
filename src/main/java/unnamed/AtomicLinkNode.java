package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AtomicLinkNode extends AbstractLink {
    public final Node dummy;
    public Node next;

    public AtomicLinkNode(Node dummy) {
        this.dummy = dummy;
    }

    /**
     * Swings expected's next from this node to dummy when node is null, else to next. It retries
     * only while expected's next still points here. After a dummy swap, dummy resumes with next,
     * which must be set.
     */
    @Override
    public final void linkNext(Object expected, Object node) {
        int i;
        Node bufferNode = (Node) expected;
        Node bufferNode2;
        if (node == null) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            bufferNode2 = this.dummy;
        } else {
            bufferNode2 = this.next;
        }
        if (bufferNode2 != null) {
            AtomicReferenceFieldUpdater referenceFieldUpdater = Node.NEXT_UPDATER;
            do {
                if (referenceFieldUpdater.compareAndSet(bufferNode, this, bufferNode2)) {
                    if (i != 0) {
                        Node bufferNode3 = this.next;
                        Objects.requireNonNull(bufferNode3);
                        this.dummy.resumeWith(bufferNode3);
                    }
                    return;
                }
            } while (referenceFieldUpdater.get(bufferNode) == this);
        }
    }
}
