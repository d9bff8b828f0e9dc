// Stand-in for kotlin.concurrent.thread(name) { task } and kotlin.ranges.RangesKt.coerceIn(float).
package unnamed;

import kotlin.ranges.RangesKt;

public final class CommonUtils {
    /**
     * A null name throws here; Kotlin's thread() skips it.
     */
    public static void runInBackground(String name, Task task) {
        TaskThread thread = new TaskThread(task);
        thread.setName(name);
        thread.start();
    }

    public static float coerceIn(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
