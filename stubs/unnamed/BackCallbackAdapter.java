// Stand-in for an AndroidX Activity internal (OnBackInvokedCallback adapter); unreachable from the app's jobs: declaration only.
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public BackCallbackAdapter(BackCallback callback, byte kind) {
    }

    public BackCallbackAdapter(Task callback, byte kind) {
    }

    @Override
    public void onBackInvoked() {
        throw new UnsupportedOperationException();
    }
}
