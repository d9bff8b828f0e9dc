// Stand-in for AndroidX's ActivityResultLauncher of a permission request.
package unnamed;

import android.app.Activity;

public class ResultLauncher {
    private final Activity activity;
    private final int requestCode;

    public ResultLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** Asks for the permission named by input; the answer goes to the registered callback. */
    public void launch(Object input) {
        activity.requestPermissions(new String[] {(String) input}, requestCode);
    }
}
