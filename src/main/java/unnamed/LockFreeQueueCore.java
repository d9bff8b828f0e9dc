/*
 * Bounded ring-buffer queue updated without locks: one 64-bit state word packs head, tail and two
 * flags, and each add or remove claims its slot with a compare-and-swap on that word. When the
 * buffer fills, allocateNext freezes the state and copies the contents into a successor of double
 * capacity linked through _next. Once frozen, removeFirst returns REMOVE_FROZEN_MARKER so a caller
 * can switch to the successor. Slots a producer reserved but had not yet written are copied as
 * MovedMarker placeholders, which that producer then fills itself. close sets the closed flag,
 * after which addLast returns 2.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import sun.misc.Unsafe;

// State layout: head in bits 0-29, tail in bits 30-59, frozen flag in bit 60, closed flag in bit 61.
public final class LockFreeQueueCore {
   public static final LiteralNode REMOVE_FROZEN_MARKER = new LiteralNode("REMOVE_FROZEN", (byte)2);
   public static final long NEXT_OFFSET;
   public static final long STATE_OFFSET;
   public final int capacity;
   public final boolean singleConsumer;
   /**
    * Maps a running index to its slot by index & mask, e.g. 13 & 7 = 5 for capacity 8.
    */
   public final int mask;
   /**
    * Successor queue, set once by allocateNext through a compare-and-swap from null.
    */
   private volatile Object _next;
   private volatile long _state;
   public final AtomicReferenceArray array;

   static {
      try {
         Unsafe unsafe = UnsafeHolder.UNSAFE;
         NEXT_OFFSET = unsafe.objectFieldOffset(LockFreeQueueCore.class.getDeclaredField("_next"));
         STATE_OFFSET = unsafe.objectFieldOffset(LockFreeQueueCore.class.getDeclaredField("_state"));
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public LockFreeQueueCore(int capacity, boolean singleConsumer) {
      this.capacity = capacity;
      this.singleConsumer = singleConsumer;
      this.mask = capacity - 1;
      this._next = null;
      this._state = 0L;
      this.array = new AtomicReferenceArray<>(capacity);
      // Rejects a mask beyond the 30-bit index range; the next test fails whenever capacity shares
      // a bit with capacity - 1, as 6 & 5 = 4 does.
      if (this.mask > 1073741823) {
         BillingCallback.check("Check failed.");
         throw null;
      }
      if ((capacity & this.mask) != 0) {
         BillingCallback.check("Check failed.");
         throw null;
      }
   }

   // Returns 0 when added, 1 when full or frozen, 2 when closed.
   public final int addLast(Object element) {
      while (true) {
         long state = this._state;
         // Closed (bit 61) is checked before frozen (bit 60), so a closed queue reports 2 even
         // when frozen.
         if ((0x3000000000000000L & state) != 0L) {
            if ((0x2000000000000000L & state) != 0L) {
               return 2;
            }
            return 1;
         }

         int head = (int)(0x3fffffffL & state);
         int tail = (int)((0xfffffffc0000000L & state) >> 30);
         int mask = this.mask;
         // Caps the queue at capacity - 2 elements: with capacity 8, head 0 and tail 6, (6 + 2) &
         // 7 = 0 equals head, so the add is refused.
         if ((tail + 2 & mask) == (head & mask)) {
            return 1;
         }

         // With several consumers a non-null tail slot may hold an element whose head update
         // succeeded but whose clear has not run yet, so it must not be overwritten.
         if (this.singleConsumer || this.array.get(tail & mask) == null) {
            // Replaces only the tail bits with tail + 1, wrapping at 2^30, and keeps head and both
            // flags.
            long newState = (long)(tail + 1 & 0x3fffffff) << 30 | 0xf00000003fffffffL & state;
            // The tail moves before the element is written, so a consumer can briefly see a null
            // slot inside the queue.
            if (UnsafeHolder.UNSAFE.compareAndSwapLong(this, STATE_OFFSET, state, newState)) {
               this.array.set(tail & mask, element);
               LockFreeQueueCore current = this;
               // Copy the element into successor queues that hold a placeholder for this slot.
               while ((current._state & 0x1000000000000000L) != 0L) {
                  current = current.allocateNext();
                  AtomicReferenceArray nextArray = current.array;
                  int index = current.mask & tail;
                  Object slot = nextArray.get(index);
                  // Only a placeholder for this exact index is replaced; anything else ends the
                  // walk.
                  if (slot instanceof MovedMarker && ((MovedMarker)slot).index == tail) {
                     nextArray.set(index, element);
                  } else {
                     current = null;
                  }

                  if (current == null) {
                     break;
                  }
               }

               return 0;
            }
            continue;
         }

         int capacity = this.capacity;
         // Returns 1 as if full when the buffer is small or more than half used; with capacity
         // 2048, 1500 elements break out, while 200 elements keep the loop waiting for the slot to
         // clear.
         if (capacity < 1024 || (tail - head & 0x3fffffff) > capacity >> 1) {
            break;
         }
      }

      return 1;
   }

   /**
    * Returns true once the closed flag is set or already was, and false without change if the
    * queue is frozen.
    */
   public final boolean close() {
      long state;
      do {
         state = this._state;
         if ((state & 0x2000000000000000L) != 0L) {
            return true;
         }

         if ((0x1000000000000000L & state) != 0L) {
            return false;
         }
      } while (!UnsafeHolder.UNSAFE.compareAndSwapLong(this, STATE_OFFSET, state, state | 0x2000000000000000L));

      return true;
   }

   public final int size() {
      long state = this._state;
      // Distance from head to tail modulo 2^30, so wrapped indices still work: head 0x3ffffffe and
      // tail 1 give 3.
      return 0x3fffffff & (int)((state & 0xfffffffc0000000L) >> 30) - (int)(0x3fffffffL & state);
   }

   public final boolean isEmpty() {
      long state = this._state;
      return (int)(0x3fffffffL & state) == (int)((state & 0xfffffffc0000000L) >> 30);
   }

   /**
    * Freezing first makes any later compare-and-swap on an older state fail, so nothing is added
    * or removed while copying; concurrent callers all return the single successor stored in _next.
    */
   public final LockFreeQueueCore allocateNext() {
      while (true) {
         long state = this._state;
         long frozenState;
         if ((state & 0x1000000000000000L) != 0L) {
            frozenState = state;
         } else {
            frozenState = state | 0x1000000000000000L;
            if (!UnsafeHolder.UNSAFE.compareAndSwapLong(this, STATE_OFFSET, state, frozenState)) {
               continue;
            }
         }

         while (true) {
            LockFreeQueueCore next = (LockFreeQueueCore)this._next;
            if (next != null) {
               return next;
            }

            LockFreeQueueCore created = new LockFreeQueueCore(this.capacity * 2, this.singleConsumer);
            int head = (int)(0x3fffffffL & frozenState);
            int tail = (int)((0xfffffffc0000000L & frozenState) >> 30);
            while (true) {
               int mask = this.mask;
               int index = head & mask;
               if (index == (mask & tail)) {
                  break;
               }

               Object element = this.array.get(index);
               if (element == null) {
                  // A null slot was reserved by an unfinished addLast; the marker keeps its
                  // logical index so that add can fill the successor.
                  element = new MovedMarker(head);
               }

               // Head and tail carry over unchanged, so each element keeps its logical index and
               // only the masked position changes.
               created.array.set(created.mask & head, element);
               head++;
            }

            // Clears only the frozen bit, keeping head, tail and the closed flag.
            created._state = 0xefffffffffffffffL & frozenState;
            Unsafe unsafe;
            long offset;
            do {
               unsafe = UnsafeHolder.UNSAFE;
               offset = NEXT_OFFSET;
            } while (!unsafe.compareAndSwapObject(this, offset, null, created) && unsafe.getObjectVolatile(this, offset) == null);
         }
      }
   }

   public final Object removeFirst() {
      LockFreeQueueCore current = this;
      while (true) {
         long state = this._state;
         if ((state & 0x1000000000000000L) != 0L) {
            return REMOVE_FROZEN_MARKER;
         }

         int head = (int)(state & 0x3fffffffL);
         int mask = this.mask;
         int index = mask & head;
         if (((int)((0xfffffffc0000000L & state) >> 30) & mask) == index) {
            return null;
         }

         Object element = this.array.get(index);
         // An unwritten reserved slot: several consumers spin until it is written, a single
         // consumer returns null below.
         if (element == null) {
            if (!this.singleConsumer) {
               continue;
            }
         } else if (!(element instanceof MovedMarker)) {
            long newHead = head + 1 & 0x3fffffff;
            // Head advances before the slot is cleared, which is why addLast checks for null slots
            // when there are several consumers.
            if (UnsafeHolder.UNSAFE.compareAndSwapLong(this, STATE_OFFSET, state, state & ~0x3fffffffL | newHead)) {
               this.array.set(this.mask & head, null);
               return element;
            }

            // With one consumer the failed swap is retried against fresh state instead of
            // rereading the slot, moving to the successor if a freeze happened.
            if (this.singleConsumer) {
               // Advance the head in this queue or in its successors after a freeze.
               while (true) {
                  long currentState = current._state;
                  int currentHead = (int)(currentState & 0x3fffffffL);
                  if ((currentState & 0x1000000000000000L) != 0L) {
                     current = current.allocateNext();
                  } else {
                     if (!UnsafeHolder.UNSAFE.compareAndSwapLong(current, STATE_OFFSET, currentState, currentState & ~0x3fffffffL | newHead)) {
                        continue;
                     }

                     current.array.set(currentHead & current.mask, null);
                     current = null;
                  }

                  if (current == null) {
                     return element;
                  }
               }
            }
            continue;
         }

         return null;
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
