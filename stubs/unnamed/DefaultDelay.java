// Stand-in for a Kotlin coroutines internal (default delay holder); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class DefaultDelay {
    public static int value;
}
