// Stand-in for Firebase components' ComponentRegistrarProcessor; unreachable from the app's jobs: declaration only.
package unnamed;

public interface RegistrarProcessor {
}
