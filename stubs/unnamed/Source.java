// Stand-in for an unidentified library type; unreachable from the app's jobs: declaration only.
package unnamed;

public class Source {
}
