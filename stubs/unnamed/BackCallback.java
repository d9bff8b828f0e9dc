// Stand-in for an AndroidX Activity internal (back-press callback); unreachable from the app's jobs: declaration only.
package unnamed;

public interface BackCallback {
}
