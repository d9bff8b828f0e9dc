// Stand-in for kotlinx.coroutines.android's AndroidDispatcherFactory; unreachable from the app's jobs: declaration only.
package unnamed;

public class MainDispatcherFactory {
}
