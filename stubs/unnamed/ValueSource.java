// Stand-in for javax.inject's Provider (Firebase); unreachable from the app's jobs: declaration only.
package unnamed;

public interface ValueSource {
    Object get();
}
