// Stand-in for a Kotlin coroutines internal (child job handle node); unreachable from the app's jobs: declaration only.
package unnamed;

public class ChildHandleLink extends ChildJobNode {
}
