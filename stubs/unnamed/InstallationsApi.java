// Stand-in for Firebase Installations' API interface; unreachable from the app's jobs: declaration only.
package unnamed;

public interface InstallationsApi {
}
