// Stand-in for an AndroidX concurrent-futures internal (future cancellation); unreachable from the app's jobs: declaration only.
package unnamed;

public final class Cancellation {
    public boolean cause;
}
