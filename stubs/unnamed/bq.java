// Stand-in for a Play services internal (GoogleApiAvailability); unreachable from the app's jobs: declaration only.
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class bq {
    public Intent a(int code, Context context, String tag) {
        throw new UnsupportedOperationException();
    }

    public int b(Context context, int minVersion) {
        throw new UnsupportedOperationException();
    }

    public void f(Context context, int code, PendingIntent intent) {
        throw new UnsupportedOperationException();
    }
}
