/*
 * Result record for a future, holding a failure and a cancelled flag. The two shared instances
 * exist only when FutureFlags.enabled is false; otherwise both stay null.
 */
package unnamed;

public final class Outcome {
    public static Outcome CANCELLED = null;
    public static Outcome SUCCESS = null;
    public final boolean cancelled;
    public final Throwable failure;

    static {
        if (FutureFlags.enabled) {
            CANCELLED = null;
            SUCCESS = null;
        } else {
            CANCELLED = new Outcome((Throwable) null, false);
            SUCCESS = new Outcome((Throwable) null, true);
        }
    }

    public Outcome(Throwable failure, boolean cancelled) {
        this.cancelled = cancelled;
        this.failure = failure;
    }
}
