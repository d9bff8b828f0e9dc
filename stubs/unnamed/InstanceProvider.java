// Stand-in for a Firebase components internal (Provider); unreachable from the app's jobs: declaration only.
package unnamed;

public interface InstanceProvider {
    Object get();
}
