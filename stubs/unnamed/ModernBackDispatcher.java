// Stand-in for androidx.activity's back-event strategy from API 34; unreachable from the app's jobs: declaration only.
package unnamed;

public class ModernBackDispatcher implements BackDispatcher {
}
