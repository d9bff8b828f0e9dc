// Stand-in for a library constant holder; unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class Defaults {
    public static int VALUE;
}
