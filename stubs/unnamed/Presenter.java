// Stand-in for an unidentified UI-internal presenter; unreachable from the app's jobs: declaration only.
package unnamed;

public class Presenter {
    public void executePending(boolean force) {
        throw new UnsupportedOperationException();
    }
}
