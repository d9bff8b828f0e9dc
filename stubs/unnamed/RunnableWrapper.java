// Stand-in for a library executor wrapper runnable; unreachable from the app's jobs: declaration only.
package unnamed;

public class RunnableWrapper implements Runnable {
    public RunnableWrapper(Runnable runnable, byte kind) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
