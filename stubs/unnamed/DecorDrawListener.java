// Stand-in for an AndroidX Activity internal (report-fully-drawn executor); unreachable from the app's jobs: declaration only.
package unnamed;

import android.app.Activity;
import android.view.ViewTreeObserver;

public class DecorDrawListener implements Runnable, ViewTreeObserver.OnDrawListener {
    public Activity activity;

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDraw() {
        throw new UnsupportedOperationException();
    }
}
