// Stand-in for kotlin.ranges.RangesKt.coerceIn(int) and kotlin.concurrent.thread.
package unnamed;

import kotlin.ranges.RangesKt;

public final class Utils {
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static void launchTask(String name, Task task) {
        CommonUtils.runInBackground(name, task);
    }
}
