// Stand-in for a library coroutine internal (suspend function owner); unreachable from the app's jobs: declaration only.
package unnamed;

public interface EventHandler {
    Object handleEvent(SuspendCall continuation);
}
