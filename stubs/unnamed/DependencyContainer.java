// Stand-in for a Firebase components internal (ComponentContainer); unreachable from the app's jobs: declaration only.
package unnamed;

public interface DependencyContainer {
    Object get(Class type);

    Object get(QualifiedKey key);

    Object getProvider(ClassKey key);

    Object getDeferred(Class type);

    Object getInstance(ClassKey key);
}
