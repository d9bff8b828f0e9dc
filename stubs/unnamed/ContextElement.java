// Stand-in for a Kotlin coroutines internal (Job context element); unreachable from the app's jobs: declaration only.
package unnamed;

public interface ContextElement {
}
