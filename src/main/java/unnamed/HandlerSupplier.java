package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Creates the main-thread Handler the share screen's status timer posts to. */
public final class HandlerSupplier implements Task {
    public final byte kind;

    public HandlerSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        return new Handler(Looper.getMainLooper());
    }
}
