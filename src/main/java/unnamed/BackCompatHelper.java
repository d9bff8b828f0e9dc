/*
 * Static wrappers that keep calls to newer Android platform APIs apart: package info flags,
 * back-callback casts, a typed parcelable lookup and back-callback registration.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCompatHelper {
    public static PackageManager.PackageInfoFlags noPackageFlags() {
        // A flags value of 0 asks for no optional package details.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static OnBackInvokedCallback toBackCallback(Object obj) {
        // Throws ClassCastException if obj is not a back callback.
        return (OnBackInvokedCallback) obj;
    }

    public static Object getClientMessenger(Intent intent) {
        // The typed overload returns null when the extra is missing or is not a Messenger.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
        // Overlay priority: this callback is asked before default-priority ones.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
