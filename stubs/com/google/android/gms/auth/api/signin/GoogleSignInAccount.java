// Stand-in for Play services' GoogleSignInAccount; unreachable from the app's jobs: declaration only.
package com.google.android.gms.auth.api.signin;

import android.os.Parcelable;

public abstract class GoogleSignInAccount implements Parcelable {
}
