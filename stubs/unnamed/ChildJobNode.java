// Stand-in for a Kotlin coroutines internal (job node); unreachable from the app's jobs: declaration only.
package unnamed;

public class ChildJobNode {
    public JobBase owner() {
        throw new UnsupportedOperationException();
    }
}
