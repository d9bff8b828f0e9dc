// Stand-in for an AndroidX concurrent-futures internal (config flag); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class FutureConfig {
    public static boolean enabled;
}
