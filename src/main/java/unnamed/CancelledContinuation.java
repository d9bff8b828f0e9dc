/*
 * A FailedResult for a cancelled continuation that adds a volatile _resumed flag, starting at 0,
 * whose field offset is published so Unsafe can access it atomically.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledContinuation extends FailedResult {

    public static final long RESUMED_OFFSET;

    private volatile int _resumed = 0;

    static {
        try {
            RESUMED_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(
                    CancelledContinuation.class.getDeclaredField("_resumed"));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public CancelledContinuation(Continuation2 continuation, Throwable cause, boolean handled) {
        // A null cause is replaced by a CancellationException whose message names the continuation
        // through its toString.
        super(cause != null ? cause : new CancellationException("Continuation " + continuation + " was cancelled normally"), handled);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
