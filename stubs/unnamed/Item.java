// Stand-in for a Play services internal (API feature); unreachable from the app's jobs: declaration only.
package unnamed;

public class Item {
}
