// Stand-in for an AndroidX Core internal (auto-scroll ramp); unreachable from the app's jobs: declaration only.
package unnamed;

public class ClampedScroller {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public int rampDownDuration;
    public float targetVelocity;

    public float getValueAt(long time) {
        throw new UnsupportedOperationException();
    }
}
