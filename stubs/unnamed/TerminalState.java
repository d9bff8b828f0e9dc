// Stand-in for androidx.datastore's Final state; unreachable from the app's jobs: declaration only.
package unnamed;

public class TerminalState extends StoreState {
    public Throwable error;
}
