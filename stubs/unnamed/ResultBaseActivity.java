// Stand-in for AndroidX's ComponentActivity with its activity-result API, for permission requests only.
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Each registered callback gets the request code of its place in the list, and the grant result
 * comes back through onRequestPermissionsResult.
 */
public class ResultBaseActivity extends Activity {
    private final ArrayList<Listener> callbacks = new ArrayList<>();

    public PermissionLauncher registerForResult(Listener callback, RequestPermissionContract contract) {
        callbacks.add(callback);
        return new PermissionLauncher(this, callbacks.size() - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode < callbacks.size()) {
            // A cancelled request has no results and counts as denied.
            callbacks.get(requestCode).onResult(grantResults.length > 0 && grantResults[0] == 0);
        }
    }
}
