// Stand-in for Firebase components' tracing ComponentFactory wrapper; unreachable from the app's jobs: declaration only.
package unnamed;

public class NamedComponentFactory {
    public NamedComponentFactory(String name, RegisteredComponent component, int kind) {
    }
}
