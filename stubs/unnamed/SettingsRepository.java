// Stand-in for Firebase Sessions' SessionDatastore; unreachable from the app's jobs: declaration only.
package unnamed;

public class SettingsRepository {
}
