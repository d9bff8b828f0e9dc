// Stand-in for kotlinx.coroutines' LockFreeTaskQueueCore.Placeholder; unreachable from the app's jobs: declaration only.
package unnamed;

public class MovedMarker {
    public final int index;

    public MovedMarker(int index) {
        this.index = index;
    }
}
