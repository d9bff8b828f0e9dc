// Stand-in for an AndroidX Activity internal (back-event dispatch strategy); unreachable from the app's jobs: declaration only.
package unnamed;

public interface BackDispatcher {
}
