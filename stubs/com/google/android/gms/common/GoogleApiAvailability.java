// Stand-in for Play services' GoogleApiAvailability; unreachable from the app's jobs: declaration only.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class GoogleApiAvailability {
    public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        throw new UnsupportedOperationException();
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        throw new UnsupportedOperationException();
    }

    public void showErrorNotification(Context context, int errorCode, PendingIntent resolution) {
        throw new UnsupportedOperationException();
    }
}
