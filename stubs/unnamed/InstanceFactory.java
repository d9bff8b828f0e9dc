// Stand-in for a Firebase components internal (ComponentFactory); unreachable from the app's jobs: declaration only.
package unnamed;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
