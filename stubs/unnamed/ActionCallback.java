// Stand-in for a Play services internal (API client callback type); unreachable from the app's jobs: declaration only.
package unnamed;

public interface ActionCallback {
}
