// Stand-in for a library internal (host of indexed tasks); unreachable from the app's jobs: declaration only.
package unnamed;

public interface IndexedTaskHost {
    void runTask(int index);
}
