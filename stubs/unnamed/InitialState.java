// Stand-in for an AndroidX DataStore internal (uninitialized state); unreachable from the app's jobs: declaration only.
package unnamed;

public interface InitialState {
}
