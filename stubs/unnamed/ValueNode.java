// Stand-in for an AndroidX future value node; unreachable from the app's jobs: declaration only.
package unnamed;

public class ValueNode {
}
