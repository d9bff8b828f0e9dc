package unnamed;

// Two fixed continuations: one that is already complete, and one that discards its result
public final class ContinuationSentinel implements fe {
    public static final ContinuationSentinel ALREADY_COMPLETED = new ContinuationSentinel((byte) 0);
    public static final ContinuationSentinel NO_OP_CONTINUATION = new ContinuationSentinel((byte) 1);
    /**
     * Type 0 throws from both e() and f(). Any other type returns EMPTY_CONTEXT from e() and
     * ignores the result passed to f().
     */
    public final byte type;

    public ContinuationSentinel(byte type) {
        this.type = type;
    }

    private final void discardResult(Object result) {}

    @Override
    public final le e() {
        switch (type) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return CoroutineUtils.EMPTY_CONTEXT;
        }
    }

    @Override
    public final void f(Object result) {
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
