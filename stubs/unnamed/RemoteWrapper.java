// Stand-in for play-services' IObjectWrapper.Stub (Binder stub base); unreachable from the app's jobs: declaration only.
package unnamed;

public class RemoteWrapper {
    public RemoteWrapper(String descriptor) {
    }
}
