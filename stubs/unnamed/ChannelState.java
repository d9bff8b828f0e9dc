// Stand-in for a Kotlin coroutines internal (channel send/receive node); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class ChannelState extends ListNode implements PendingSend, ReceiveOrClosed {
    @Override
    public Object takeElement() {
        throw new UnsupportedOperationException();
    }
}
