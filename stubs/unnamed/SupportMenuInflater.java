// Stand-in for AppCompat's SupportMenuInflater; unreachable from the app's jobs: declaration only.
package unnamed;

import android.content.Context;
import android.view.MenuInflater;

public class SupportMenuInflater extends MenuInflater {
    public SupportMenuInflater(Context context) {
        super(context);
    }
}
