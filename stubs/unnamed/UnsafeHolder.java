// Stand-in for kotlinx.coroutines' / atomicfu's Unsafe holder; unreachable from the app's jobs: declaration only.
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeHolder {
    public static Unsafe UNSAFE;
    public static Unsafe unsafe;
}
