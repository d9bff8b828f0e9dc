// Stand-in for androidx.datastore's preferences update sink; unreachable from the app's jobs: declaration only.
package unnamed;

public interface PreferenceStoreSink {
    void update(EditablePreferences preferences);
}
