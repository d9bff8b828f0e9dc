// Stand-in for a Kotlin coroutines internal (main dispatcher loader config); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class DispatcherConfig {
    public static int value;
}
