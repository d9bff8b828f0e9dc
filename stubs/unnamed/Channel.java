// Stand-in for a Play services internal (API manager connection callback); unreachable from the app's jobs: declaration only.
package unnamed;

public class Channel {
    public void post(StatusEvent event) {
        throw new UnsupportedOperationException();
    }
}
