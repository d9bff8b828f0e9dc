// Stand-in for an unidentified transport session; unreachable from the app's jobs: declaration only.
package unnamed;

public class Transport {
}
