// Stand-in for play-services' ConnectionResult; unreachable from the app's jobs: declaration only.
package unnamed;

public class StatusEvent {
    public StatusEvent(int code, Object resolution, Object message) {
    }
}
