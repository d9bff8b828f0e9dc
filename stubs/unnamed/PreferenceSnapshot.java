// Stand-in for androidx.datastore's Preferences; unreachable from the app's jobs: declaration only.
package unnamed;

public class PreferenceSnapshot {
    public Object get(Object key) {
        throw new UnsupportedOperationException();
    }
}
