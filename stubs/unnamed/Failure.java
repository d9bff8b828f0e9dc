// Stand-in for kotlin.Result.Failure (the failed outcome of runCatching).
package unnamed;

public class Failure {
    public static final Failure FALLBACK =
            new Failure(new Throwable("Failure occurred while trying to finish a future."));
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
