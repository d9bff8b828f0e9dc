// Stand-in for play-services' main-looper Handler; unreachable from the app's jobs: declaration only.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Looper looper, byte kind) {
        super(looper);
    }
}
