// Stand-in for AndroidX's ActivityResultLauncher<String>, the same launcher as ResultLauncher.
package unnamed;

import android.app.Activity;

public class PermissionLauncher extends ResultLauncher {
    public PermissionLauncher(Activity activity, int requestCode) {
        super(activity, requestCode);
    }
}
