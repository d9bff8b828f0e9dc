// Stand-in for a Kotlin coroutines internal (Job); unreachable from the app's jobs: declaration only.
package unnamed;

public interface Job {
}
