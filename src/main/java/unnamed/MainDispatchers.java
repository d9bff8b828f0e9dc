/*
 * Builds the main-thread coroutine dispatcher once, during static initialization. The factory list
 * is a fixed one-element array of MainDispatcherFactory. It passes through ServiceIterable,
 * ServiceSequence and SequenceOps.collect. When a first factory exists, the dispatcher is a
 * HandlerDispatcher over a handler for the main Looper. Otherwise BillingCallback.fail receives
 * the matching message and no dispatcher is built here.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

// Resolves the Main dispatcher; fails when no factory or main looper is available.
public abstract class MainDispatchers {
    public static final HandlerDispatcher mainDispatcher;

    static {
        int config = DispatcherConfig.value;
        Object firstOfOrNull = null;
        String simpleName = null;
        try {
            simpleName = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (simpleName != null) {
            Boolean.parseBoolean(simpleName);
        }
        Iterator it;
        try {
            it = Arrays.asList(new MainDispatcherFactory[]{new MainDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            // Any failure while creating the factory list is rethrown as
            // ServiceConfigurationError, which fails initialization of this class.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        it.getClass();
        ServiceIterable asIterable = new ServiceIterable(it, (byte) 1);
        Iterator factories = SequenceOps.collect(new ServiceSequence(asIterable)).iterator();
        if (factories.hasNext()) {
            firstOfOrNull = factories.next();
            // Further factories are only checked against null with getClass; the first one alone
            // decides the outcome.
            if (factories.hasNext()) {
                ((MainDispatcherFactory) firstOfOrNull).getClass();
                do {
                    ((MainDispatcherFactory) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        HandlerDispatcher dispatcher = null;
        if (firstOfOrNull != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerDispatcher(LooperHandler.forLooper(mainLooper), false);
            } else {
                BillingCallback.fail("The main looper is not available");
            }
        } else {
            BillingCallback.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
