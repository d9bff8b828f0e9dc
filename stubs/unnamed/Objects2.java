// Stand-in for kotlinx-coroutines' handleCoroutineException fallback (reportUncaught); also emoji2's loader callback base.
package unnamed;

public class Objects2 {
    public Objects2() {
    }

    public static void reportUncaught(Object handler, Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

    public void onFailed(Throwable error) {
    }
}
