// Stand-in for Firebase components' Component; unreachable from the app's jobs: declaration only.
package unnamed;

public class RegisteredComponent {
    public String name;
    public Object providedTypes;
    public Object dependencies;
    public int instantiation;
    public boolean isValue;
    public Object publishedEvents;

    public RegisteredComponent(String name, Object providedTypes, Object dependencies, int instantiation, int type,
            Object factory, Object publishedEvents) {
    }
}
