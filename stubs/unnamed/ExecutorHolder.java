// Stand-in for a Firebase internal (executor wrapper); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public ExecutorHolder(Executor executor, int kind) {
    }
}
