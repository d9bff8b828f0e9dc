// Stand-in for androidx.datastore's State; unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class StoreState {
}
