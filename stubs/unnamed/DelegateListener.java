// Stand-in for an AndroidX concurrent-futures internal (delegate result listener); unreachable from the app's jobs: declaration only.
package unnamed;

public final class DelegateListener implements Runnable {
    public DelegateListener(SettableFuture future, ObservableFuture delegate) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
