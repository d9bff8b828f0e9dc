// Stand-in for datatransport's DefaultScheduler runnable; unreachable from the app's jobs: declaration only.
package unnamed;

public class ScheduleEventTask implements Runnable {
    public ScheduleEventTask(TransportManager manager, TransportInfo transport, EventData event, byte kind) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
