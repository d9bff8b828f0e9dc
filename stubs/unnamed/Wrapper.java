// Stand-in for a Firebase marker interface; unreachable from the app's jobs: declaration only.
package unnamed;

public interface Wrapper {
}
