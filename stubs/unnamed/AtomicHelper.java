// Stand-in for an AndroidX concurrent-futures internal (atomic future value helper); unreachable from the app's jobs: declaration only.
package unnamed;

public class AtomicHelper {
    public static AtomicHelper HELPER;

    public boolean casValue(Object future, Object expect, Object update) {
        throw new UnsupportedOperationException();
    }
}
