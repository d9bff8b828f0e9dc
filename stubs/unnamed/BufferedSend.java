// Stand-in for a Kotlin coroutines internal (buffered channel send node); unreachable from the app's jobs: declaration only.
package unnamed;

public class BufferedSend extends ListNode {
    public BufferedSend(QueuedItem element) {
    }
}
