/*
 * Passes a coroutine exception first to each handler in a list built once at class load, then to
 * the current thread's uncaught-exception handler. A handler that throws does not stop the loop.
 * Its failure goes to the thread handler at once, and the next handler still runs.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlin.ExceptionsKt;

public abstract class CoroutineExceptions {
    public static final List handlers;

    static {
        Iterator it;
        try {
            // Any failure while building the handler iterator becomes a ServiceConfigurationError,
            // so class initialization fails.
            it = Arrays.asList(new ExceptionHandler[]{new ExceptionHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        handlers = SequenceOps.collect(new ServiceSequence(new ServiceIterable(it, (byte) 1)));
    }

    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
        Throwable reported;
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            ExceptionHandler handler = (ExceptionHandler) it.next();
            try {
                handler.handleException(th);
            } catch (Throwable handlerFailure) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                // A handler that rethrows the same exception has it reported as is. Any other
                // handler failure is wrapped: the failure is the cause and the original exception
                // is added as suppressed.
                if (th == handlerFailure) {
                    reported = th;
                } else {
                    RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerFailure);
                    ExceptionsKt.addSuppressed(runtimeException, th);
                    reported = runtimeException;
                }
                uncaughtExceptionHandler.uncaughtException(currentThread, reported);
            }
        }
        Thread currentThread2 = Thread.currentThread();
        // Attaching the StackTraceRecovery is best effort; any failure here is ignored, so the
        // original exception is still reported below.
        try {
            ExceptionsKt.addSuppressed(th, new StackTraceRecovery(coroutineContext));
        } catch (Throwable unused) {
        }
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }
}
