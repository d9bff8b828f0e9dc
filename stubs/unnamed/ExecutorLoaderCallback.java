// Stand-in for an AndroidX Emoji2 internal (metadata loader callback); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorLoaderCallback {
    public ExecutorLoaderCallback(Objects2 callback, ThreadPoolExecutor executor) {
    }
}
