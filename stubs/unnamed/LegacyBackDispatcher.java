// Stand-in for androidx.activity's back-event strategy below API 34; unreachable from the app's jobs: declaration only.
package unnamed;

public class LegacyBackDispatcher implements BackDispatcher {
}
