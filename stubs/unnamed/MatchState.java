// Stand-in for emoji2's emoji metadata match state; unreachable from the app's jobs: declaration only.
package unnamed;

public class MatchState {
    public int flags;

    public int keyAt(int index) {
        throw new UnsupportedOperationException();
    }
}
