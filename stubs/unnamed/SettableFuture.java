// Stand-in for Guava's TimeoutFuture; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.Delayed;

public class SettableFuture {
    public ObservableFuture delegate;
    public Delayed timeoutTask;
    public Object value;

    public static void complete(SettableFuture future) {
        throw new UnsupportedOperationException();
    }

    public static Object getDoneValue(ObservableFuture future) {
        throw new UnsupportedOperationException();
    }
}
