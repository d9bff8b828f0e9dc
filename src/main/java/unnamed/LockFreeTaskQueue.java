/*
 * A lock-free task queue built as a chain of LockFreeQueueCore segments, the first with capacity
 * 8. _cur holds the live core. When a core cannot finish an add, close or remove, the operation
 * allocates the core's successor and swings _cur to it by compare-and-swap through Unsafe. It then
 * retries on the new core. size looks at the current core only.
 */
package unnamed;

import sun.misc.Unsafe;

public class LockFreeTaskQueue {

    /**
     * Memory offset of _cur, computed once when the class loads and used by every compare-and-swap
     * on that field.
     */
    public static final long CUR_OFFSET;

    private volatile Object _cur = new LockFreeQueueCore(8, false);

    public LockFreeTaskQueue() {
    }

    static {
        try {
            CUR_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(LockFreeTaskQueue.class.getDeclaredField("_cur"));
        } catch (Throwable th) {
            // Any reflection failure is rethrown unchecked; the throw statement is never reached
            // but lets the final field count as assigned.
            throw rethrow(th);
        }
    }

    public final boolean addLast(Runnable runnable) {
        while (true) {
            LockFreeQueueCore lockFreeQueueCore = (LockFreeQueueCore) this._cur;
            // Result 0 means added, 1 means move to the next core and retry, and 2 means the queue
            // refuses the task; any other code just loops again.
            int addResult = lockFreeQueueCore.addLast(runnable);
            if (addResult == 0) {
                return true;
            }
            if (addResult == 1) {
                // The core is full or frozen: move on to the next one and try again.
                LockFreeQueueCore newNext = lockFreeQueueCore.allocateNext();
                Unsafe unsafe;
                do {
                    unsafe = UnsafeHolder.UNSAFE;
                    if (unsafe.compareAndSwapObject(this, CUR_OFFSET, lockFreeQueueCore, newNext)) {
                        break;
                    }
                } while (unsafe.getObjectVolatile(this, CUR_OFFSET) == lockFreeQueueCore);
            } else if (addResult == 2) {
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            LockFreeQueueCore lockFreeQueueCore = (LockFreeQueueCore) this._cur;
            // A false result means this core cannot close yet, so the queue advances to the next
            // core and tries again.
            if (lockFreeQueueCore.close()) {
                return;
            }
            LockFreeQueueCore newNext = lockFreeQueueCore.allocateNext();
            Unsafe unsafe;
            do {
                unsafe = UnsafeHolder.UNSAFE;
                if (unsafe.compareAndSwapObject(this, CUR_OFFSET, lockFreeQueueCore, newNext)) {
                    break;
                }
            } while (unsafe.getObjectVolatile(this, CUR_OFFSET) == lockFreeQueueCore);
        }
    }

    public final int size() {
        // Only the current core is counted, so tasks in other cores are not included.
        return ((LockFreeQueueCore) this._cur).size();
    }

    public final Object removeTask() {
        while (true) {
            LockFreeQueueCore lockFreeQueueCore = (LockFreeQueueCore) this._cur;
            Object removed = lockFreeQueueCore.removeFirst();
            // Every result except the frozen marker is returned, including whatever the core gives
            // when it is empty.
            if (removed != LockFreeQueueCore.REMOVE_FROZEN_MARKER) {
                return removed;
            }
            LockFreeQueueCore newNext = lockFreeQueueCore.allocateNext();
            Unsafe unsafe;
            do {
                unsafe = UnsafeHolder.UNSAFE;
                if (unsafe.compareAndSwapObject(this, CUR_OFFSET, lockFreeQueueCore, newNext)) {
                    break;
                }
            } while (unsafe.getObjectVolatile(this, CUR_OFFSET) == lockFreeQueueCore);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable leave without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
