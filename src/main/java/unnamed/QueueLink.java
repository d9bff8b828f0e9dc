/*
 * Completion step for a slot tied to a QueueHead. It swaps itself out of the slot atomically and
 * reports readiness based on whether the queue links only to itself.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class QueueLink extends AbstractLink {
   public final QueueHead queue;

   public QueueLink(QueueHead queue) {
      this.queue = queue;
   }

   @Override
   public final void tryComplete(Object ref, Object prepareResult) {
      ref = (Slot)ref;
      // The token is the queue when a prepare result exists, otherwise CloseUtils.nullValue.
      Object token = (prepareResult != null ? this.queue : CloseUtils.nullValue);
      AtomicReferenceFieldUpdater updater = Slot.updater;

      do {
         if(updater.compareAndSet(ref, this, token)) {
            break;
         }
      } while(updater.get(ref) == this);

   }

   @Override
   public final LiteralNode prepare(Object ref) {
      ref = (Slot)ref;
      ListNode next = this.queue;
      // Returns null (ready) when the queue's next() is the queue itself, otherwise
      // CloseUtils.notReady.
      return next.next() == next?null:CloseUtils.notReady;
   }
}
