// Stand-in for an AndroidX Lifecycle internal (ViewModel closeables); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.Map;
import java.util.Set;

public class BaseState {
    public Map closeables;
    public Set resources;

    public void clear() {
        throw new UnsupportedOperationException();
    }

    public void onCleared() {
    }

    public static void closeQuietly(Object closeable) {
        throw new UnsupportedOperationException();
    }
}
