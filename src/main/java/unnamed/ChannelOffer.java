/*
 * Offers and polls channel elements on a linked queue. offerInternal first tries the base handoff.
 * If that reports OFFER_FAILED, it appends a BufferedSend at the tail, but retries when the tail
 * is a waiting receiver and returns a Closed tail. pollElement takes the first PendingSend after
 * the head and returns POLL_FAILED when there is none.
 */
package unnamed;

public final class ChannelOffer extends ChannelBase {
    @Override // unnamed.ChannelBase
    public final Object offerInternal(QueuedItem item) {
        Symbol success = ChannelSymbols.OFFER_SUCCESS;
        Object result;
        while (true) {
            result = super.offerInternal(item);
            if (result == success) {
                return success;
            }
            ReceiveOrClosed receiver = null;
            if (result != ChannelSymbols.OFFER_FAILED) {
                break;
            }
            // Nobody took the element directly, so it is buffered at the end of the queue.
            BufferedSend send = new BufferedSend(item);
            ListNode head;
            ListNode prev;
            do {
                head = this.queue;
                prev = head.getPrev();
                // A receiver at the tail means the element is not buffered; the outer loop retries
                // the direct offer so that receiver can take it.
                if (prev instanceof ReceiveOrClosed) {
                    receiver = (ReceiveOrClosed) prev;
                    break;
                }
            } while (!prev.addNext(send, head));
            if (receiver == null) {
                return success;
            }
            if (receiver instanceof Closed) {
                return receiver;
            }
        }
        if (result instanceof Closed) {
            return result;
        }
        // Any result other than success, OFFER_FAILED or a Closed is reported as invalid.
        Errors.illegalState(result, "Invalid offerInternal result ");
        return null;
    }

    public Object pollElement() {
        ListNode node;
        while (true) {
            ListNode head = this.queue;
            node = (ListNode) head.getNext();
            if (node == head || !(node instanceof PendingSend)) {
                node = null;
                break;
            }
            // A Closed node is returned as it is, unless its next is a RemovedMarker, in which
            // case removal goes on.
            if ((PendingSend) node instanceof Closed && !(node.getNext() instanceof RemovedMarker)) {
                break;
            }
            // A null result ends the loop and node's element is taken; otherwise helpRemove runs
            // on the returned node and the head is read again.
            ListNode next = node.removeOrNext();
            if (next == null) {
                break;
            }
            next.helpRemove();
        }
        PendingSend send = (PendingSend) node;
        if (send == null) {
            return ChannelSymbols.POLL_FAILED;
        }
        return send.takeElement();
    }
}
