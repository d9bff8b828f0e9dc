/*
 * Executor that routes each command by mode. Mode 0 posts to a Handler and throws when the post
 * fails, mode 1 wraps the command for another Executor, and any other mode posts to a MainHandler
 * without checking the result. The no-argument constructor uses mode 2 on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    public final byte mode;
    public final Object target;

    public MainThreadExecutor() {
        this.mode = 2;
        MainHandler handler = new MainHandler(Looper.getMainLooper());

        this.target = handler;
    }

    @Override
    public final void execute(Runnable command) {
        byte mode = this.mode;
        Object target = this.target;

        switch (mode) {
            case 0:

                Handler handler = (Handler)target;

                // Handler.post returns false when its looper is quitting, which produces the
                // shutting-down message.
                if (!handler.post(command)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                break;

            case 1:

                ((Executor)target).execute(new RunnableWrapper(command, (byte) 0));
                break;
            default:

                ((MainHandler)target).post(command);

        }

    }

    public MainThreadExecutor(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }
}
