/*
 * Wraps the platform back dispatcher. It fetches the dispatcher from an Activity, registers a
 * callback through an adapter built in mode 0, and unregisters after converting the stored object
 * back to an OnBackInvokedCallback. Dispatchers and callbacks arrive as Object and are cast.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackHelper {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(Object dispatcher, BackCallback callback) {
        // A null callback fails here before any adapter is built or registered.
        Objects.requireNonNull(callback);
        BackCallbackAdapter adapter = new BackCallbackAdapter(callback, (byte) 0);
        BackCompatHelper.registerBackCallback((OnBackInvokedDispatcher)dispatcher, adapter);
        return adapter;
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        OnBackInvokedCallback backCallback = BackCompatHelper.toBackCallback(callback);
        ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback(backCallback);
    }
}
