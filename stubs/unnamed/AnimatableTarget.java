// Stand-in for an AndroidX DynamicAnimation internal (animated property target); unreachable from the app's jobs: declaration only.
package unnamed;

public interface AnimatableTarget {
}
