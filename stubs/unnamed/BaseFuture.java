// Stand-in for an AndroidX concurrent-futures internal (resolvable future base); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class BaseFuture {
    public static AtomicReferenceFieldUpdater HELPER;
    public static Object SENTINEL;

    public static void releaseWaiters(BaseFuture future) {
        throw new UnsupportedOperationException();
    }

    public String pendingToString() {
        throw new UnsupportedOperationException();
    }
}
