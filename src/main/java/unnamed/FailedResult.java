/*
 * Holds a failure's cause and a handled flag kept as a volatile int, 1 or 0, whose offset is
 * published so Unsafe can compare-and-swap it.
 */
package unnamed;

public class FailedResult {
    public static final long HANDLED_OFFSET;

    public final Throwable cause;
    private volatile int _handled;

    static {
        try {
            HANDLED_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(
                    FailedResult.class.getDeclaredField("_handled"));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public FailedResult(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }
    @Override
    public final String toString() {
        // Uses the runtime class name, so a CancelledContinuation prints as
        // CancelledContinuation[cause].
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
