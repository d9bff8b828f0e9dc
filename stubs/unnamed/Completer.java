// Stand-in for an AndroidX concurrent-futures internal (future completer); unreachable from the app's jobs: declaration only.
package unnamed;

public class Completer {
    public Object tag;
}
