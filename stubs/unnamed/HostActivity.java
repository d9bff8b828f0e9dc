// Stand-in for AndroidX Activity's ComponentActivity internals; unreachable from the app's jobs: declaration only.
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

public class HostActivity extends Activity {
    public Executor executor;
    public Hub hub;
    public DecorDrawListener drawListener;

    public Store getStore() {
        throw new UnsupportedOperationException();
    }

    public static class Hub {
        public Object callback;
    }

    public static class Store {
        public void clear() {
            throw new UnsupportedOperationException();
        }
    }
}
