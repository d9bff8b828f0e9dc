// Stand-in for a kotlin Continuation (datastore edit lambda); unreachable from the app's jobs: declaration only.
package unnamed;

public interface Resumable {
}
