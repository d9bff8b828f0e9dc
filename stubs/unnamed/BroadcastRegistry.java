// Stand-in for a Play Billing internal (immutable map factory); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class BroadcastRegistry {
    public static Object register(int size, Object[] keysAndValues, Object builder) {
        return null;
    }
}
