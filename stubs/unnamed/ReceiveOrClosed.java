// Stand-in for kotlinx.coroutines' channel ReceiveOrClosed; unreachable from the app's jobs: declaration only.
package unnamed;

public interface ReceiveOrClosed {
}
