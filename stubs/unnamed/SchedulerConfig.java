// Stand-in for kotlinx.coroutines' scheduler tasks config; unreachable from the app's jobs: declaration only.
package unnamed;

public final class SchedulerConfig {
    public static long STEAL_RESOLUTION_NS;
}
