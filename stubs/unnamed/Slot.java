// Stand-in for a kotlinx.coroutines atomic slot; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class Slot {
    public static AtomicReferenceFieldUpdater updater;
}
