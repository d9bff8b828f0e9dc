// Stand-in for kotlin.coroutines.intrinsics' COROUTINE_SUSPENDED (renamed); unreachable from the app's jobs: declaration only.
package unnamed;

public final class ue {
    public static Object COROUTINE_SUSPENDED;
}
