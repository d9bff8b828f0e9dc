// Stand-in for Firebase's Provider; unreachable from the app's jobs: declaration only.
package unnamed;

public interface ValueProvider {
    Object get();
}
