// Stand-in for a Firebase Sessions internal (installation id and token); unreachable from the app's jobs: declaration only.
package unnamed;

public final class InstallationId {
    public InstallationId(String id, String token) {
    }
}
