// Stand-in for an unidentified library base class; unreachable from the app's jobs: declaration only.
package unnamed;

public class Leaf {
}
