// Stand-in for kotlinx.coroutines' scheduling Task; unreachable from the app's jobs: declaration only.
package unnamed;

public class TaskNode {
    public Context taskContext;
    public long submissionTime;

    public static class Context {
        public boolean blocking;
    }
}
