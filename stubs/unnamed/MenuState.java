// Stand-in for an AppCompat AlertController list/menu state; unreachable from the app's jobs: declaration only.
package unnamed;

public class MenuState {
}
