// Stand-in for a Play services internal (API manager client wrapper); unreachable from the app's jobs: declaration only.
package unnamed;

public class EventSink {
    public Channel channel;
}
