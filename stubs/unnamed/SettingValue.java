// Stand-in for Firebase Sessions' FirebaseSessionsData; unreachable from the app's jobs: declaration only.
package unnamed;

public class SettingValue {
    public SettingValue(String sessionId) {
    }
}
