// Stand-in for play-services' GoogleApiManager client connection; unreachable from the app's jobs: declaration only.
package unnamed;

public class ServiceConnector {
    public RecognizerSession session;

    public void reconnect() {
        throw new UnsupportedOperationException();
    }
}
