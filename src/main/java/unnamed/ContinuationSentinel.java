package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

// Two fixed continuations: one that is already complete, and one that discards its result
public final class ContinuationSentinel implements Continuation {
    public static final ContinuationSentinel ALREADY_COMPLETED = new ContinuationSentinel((byte) 0);
    public static final ContinuationSentinel NO_OP_CONTINUATION = new ContinuationSentinel((byte) 1);
    /**
     * Type 0 throws from both getContext() and resumeWith(). Any other type returns the empty
     * context from getContext() and ignores the result passed to resumeWith().
     */
    public final byte type;

    public ContinuationSentinel(byte type) {
        this.type = type;
    }

    private final void discardResult(Object result) {}

    @Override
    public final CoroutineContext getContext() {
        switch (type) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return EmptyCoroutineContext.INSTANCE;
        }
    }

    @Override
    public final void resumeWith(Object result) {
        switch (type) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                return "This continuation is already complete";
            default:
                // Non-zero types use Object's default toString.
                return super.toString();
        }
    }
}
