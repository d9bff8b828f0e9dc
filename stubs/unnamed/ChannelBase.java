// Stand-in for a Kotlin coroutines internal (send channel base); unreachable from the app's jobs: declaration only.
package unnamed;

public class ChannelBase {
    public ListNode queue;

    public Object offerInternal(QueuedItem item) {
        throw new UnsupportedOperationException();
    }
}
