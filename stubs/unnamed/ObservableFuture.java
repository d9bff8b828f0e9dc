// Stand-in for Guava's ListenableFuture; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.Executor;

public interface ObservableFuture {
    void addListener(Runnable listener, Executor executor);

    boolean isDone();

    boolean cancel(boolean mayInterrupt);
}
