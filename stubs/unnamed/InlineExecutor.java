// Stand-in for a concurrent-futures internal (direct executor); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.Executor;

public abstract class InlineExecutor {
    public static Executor INSTANCE;
}
