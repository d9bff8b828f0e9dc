// Stand-in for a play-services await latch holder; unreachable from the app's jobs: declaration only.
package unnamed;

public class LatchHolder {
    public Object lock;
    public Object latchRef;
}
