// Stand-in for an AndroidX DataStore internal (data state); unreachable from the app's jobs: declaration only.
package unnamed;

public interface DataState {
    Object getValue();
}
