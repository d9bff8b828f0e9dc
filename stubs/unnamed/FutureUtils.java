// Stand-in for AndroidX concurrent-futures internals (future value statics); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class FutureUtils {
    public static Object NULL_VALUE;
    public static AtomicReferenceFieldUpdater VALUE_UPDATER;

    public static void notifyWaiters(ValueNode node) {
        throw new UnsupportedOperationException();
    }
}
