// Stand-in for a Kotlin coroutines internal (saved state-machine local); unreachable from the app's jobs: declaration only.
package unnamed;

public class CoroutineFrame {
}
