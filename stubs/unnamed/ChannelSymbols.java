// Stand-in for a Kotlin coroutines internal (channel result symbols); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class ChannelSymbols {
    public static Symbol OFFER_SUCCESS;
    public static Object OFFER_FAILED;
    public static Object POLL_FAILED;
}
