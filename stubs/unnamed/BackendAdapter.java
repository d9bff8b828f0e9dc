// Stand-in for a Firebase datatransport internal (CCT transport backend); unreachable from the app's jobs: declaration only.
package unnamed;

public class BackendAdapter {
    public DataEncoder encoder;
}
