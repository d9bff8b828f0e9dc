// Stand-in for kotlin stdlib facades (obfuscated name): k = kotlin.concurrent.thread, f = coerceIn(int).
package unnamed;

public final class b30 {
    public static void k(String name, Task task) {
        CommonUtils.runInBackground(name, task);
    }

    public static int f(int value, int min, int max) {
        return Utils.clamp(value, min, max);
    }
}
