// Stand-in for datatransport's CCT LogRequest base; unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class LogRequestBase {
}
