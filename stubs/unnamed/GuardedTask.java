// Stand-in for a Firebase datatransport internal (synchronization critical section); unreachable from the app's jobs: declaration only.
package unnamed;

public interface GuardedTask {
    Object run();
}
