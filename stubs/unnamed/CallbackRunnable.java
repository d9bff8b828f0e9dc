// Stand-in for an AndroidX Core internal (font request reply runnable); unreachable from the app's jobs: declaration only.
package unnamed;

public final class CallbackRunnable implements Runnable {
    public CallbackRunnable(ResultCallback callback, Object result, byte kind) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
