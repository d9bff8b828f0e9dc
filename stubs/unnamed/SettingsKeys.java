// Stand-in for Firebase Sessions' datastore keys; unreachable from the app's jobs: declaration only.
package unnamed;

public final class SettingsKeys {
    public static Object selectedKey;
}
