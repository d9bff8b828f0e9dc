// Stand-in for an AndroidX DataStore internal (MutablePreferences); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class EditablePreferences {
    public AtomicBoolean frozen;
    public Map values;

    public void set(TokenValue key, Object value) {
        throw new UnsupportedOperationException();
    }
}
