// Stand-in for an AndroidX concurrent-futures internal (cancellation-cause flag); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class FutureFlags {
    public static boolean enabled;
}
