// Stand-in for AndroidX's SwipeRefreshLayout.OnRefreshListener.
package unnamed;

/**
 * The app's refresh action runs in SwipeRefreshAnimationListener (the refresh animation's end),
 * which is how the SwipeRefreshLayout stand-in starts it; onRefresh is not called.
 */
public interface PermissionCallback {
    default void onRefresh() {
    }
}
