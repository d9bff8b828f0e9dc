// Stand-in for AndroidX's ActivityResultCallback.
package unnamed;

/**
 * Implementers override one of the two names; each delegates to the other.
 */
public interface Listener {
    default void onResult(Object result) {
        onPermissionResult(result);
    }

    default void onPermissionResult(Object result) {
        onResult(result);
    }
}
