// Stand-in for an androidx cached SDK level; unreachable from the app's jobs: declaration only.
package unnamed;

public final class SdkVersion {
    public static Integer sdkInt;
}
