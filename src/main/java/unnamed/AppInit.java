package unnamed;

import android.content.Context;

/**
 * One-time start-up hook of MainActivity. The app keeps no process-wide state that needs setting
 * up before its first screen, so there is nothing to do here.
 */
public final class AppInit {
    private AppInit() {
    }

    public static void run(Context context) {
    }
}
