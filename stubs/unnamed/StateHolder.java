// Stand-in for an AndroidX started/stopped state holder; unreachable from the app's jobs: declaration only.
package unnamed;

public class StateHolder {
    public boolean started;
}
