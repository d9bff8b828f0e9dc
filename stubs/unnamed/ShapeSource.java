// Stand-in for Material's shape appearance source; unreachable from the app's jobs: declaration only.
package unnamed;

public interface ShapeSource {
}
