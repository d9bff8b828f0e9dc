// Stand-in for kotlinx.coroutines' Delay marker; unreachable from the app's jobs: declaration only.
package unnamed;

public interface Yieldable {
}
