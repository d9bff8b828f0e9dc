// Stand-in for play-services' GOOGLE_PLAY_SERVICES_VERSION_CODE; unreachable from the app's jobs: declaration only.
package unnamed;

public final class PlayServicesVersion {
    public static int versionCode;
}
