/*
 * Completes once: only a successful null-to-SENTINEL compare-and-set releases waiters and returns
 * true.
 */
package unnamed;

public final class ValueSetter extends BaseFuture {
    public final boolean complete(Object value) {
        if (!BaseFuture.HELPER.compareAndSet(this, null, BaseFuture.SENTINEL)) {
            return false;
        }
        BaseFuture.releaseWaiters(this);
        return true;
    }
}
