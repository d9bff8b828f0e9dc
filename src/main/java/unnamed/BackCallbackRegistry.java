/*
 * Singleton that creates mode-1 adapter callbacks around a Task and registers or unregisters them
 * on a dispatcher passed as Object. Keep the returned callback, because unregistering needs that
 * same instance.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistry {
    public static final BackCallbackRegistry INSTANCE = new BackCallbackRegistry();

    public final OnBackInvokedCallback createCallback(Task onBackInvoked) {
        return new BackCallbackAdapter(onBackInvoked, (byte) 1);
    }

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback)callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
    }
}
