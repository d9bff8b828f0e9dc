// Stand-in for a Firebase components internal (ComponentFactory); unreachable from the app's jobs: declaration only.
package unnamed;

public interface ContainerFactory {
    Object create(DependencyContainer container);
}
