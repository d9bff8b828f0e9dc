// Stand-in for Firebase's executor wrapper; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.Executor;

public class WrappedExecutor {
    public WrappedExecutor(Executor executor) {
    }
}
