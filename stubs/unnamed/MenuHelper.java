// Stand-in for AppCompat's popup menu ListView; unreachable from the app's jobs: declaration only.
package unnamed;

public class MenuHelper {
}
