// Stand-in for androidx.datastore's ReadException state; unreachable from the app's jobs: declaration only.
package unnamed;

public class ReadErrorState extends StoreState {
    public Throwable error;
}
