/*
 * Two shared CloseUtils instances, PRIMARY and SECONDARY, that add no members.
 */
package unnamed;

public final class BroadcastHolder extends CloseUtils {
    public static final BroadcastHolder PRIMARY = new BroadcastHolder();
    public static final BroadcastHolder SECONDARY = new BroadcastHolder();
}
