// Stand-in for an androidx.activity internal runnable; unreachable from the app's jobs: declaration only.
package unnamed;

public class ResultDispatch implements Runnable {
    public ResultDispatch(androidx.activity.a dispatchers, HostActivity activity) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
