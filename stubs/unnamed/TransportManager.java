// Stand-in for datatransport's DefaultScheduler; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.logging.Logger;

public class TransportManager {
    public static Logger LOGGER;
    public Registry backendRegistry;
    public Scheduler scheduler;

    public static class Registry {
        public TransportBackend getBackend(String name) {
            throw new UnsupportedOperationException();
        }
    }

    public static class Scheduler {
        public void schedule(Runnable task) {
            throw new UnsupportedOperationException();
        }
    }
}
