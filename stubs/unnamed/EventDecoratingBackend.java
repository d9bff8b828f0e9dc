// Stand-in for a Firebase datatransport internal (TransportBackend.decorate); unreachable from the app's jobs: declaration only.
package unnamed;

public interface EventDecoratingBackend {
    EventData decorate(EventData event);
}
