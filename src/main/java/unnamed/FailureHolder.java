/*
 * Wraps a throwable; loading the class builds and then discards one holder around a fixed failure
 * message.
 */
package unnamed;

public final class FailureHolder {
    static {
        new FailureHolder(new FailureException("Failure occurred while trying to finish a future.", (byte) 1));
    }

    public final Throwable failure;

    public FailureHolder(Throwable throwable) {
        boolean enabled = FutureConfig.enabled;
        this.failure = throwable;
    }
}
