// Stand-in for a Kotlin coroutines internal (CoroutineDispatcher); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class Dispatcher implements TaskContext {
    public abstract void dispatch(TaskContext context, Runnable runnable);

    public boolean isBusy() {
        throw new UnsupportedOperationException();
    }
}
