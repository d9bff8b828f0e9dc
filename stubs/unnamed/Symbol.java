// Stand-in for kotlinx.coroutines.internal.Symbol; unreachable from the app's jobs: declaration only.
package unnamed;

public class Symbol {
}
