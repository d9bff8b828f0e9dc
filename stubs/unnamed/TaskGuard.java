// Stand-in for an unidentified library guard; unreachable from the app's jobs: declaration only.
package unnamed;

public class TaskGuard {
    public void release() {
        throw new UnsupportedOperationException();
    }
}
