/*
 * Gives a boot-relative elapsed time in nanoseconds, read directly for kind 0.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedClock extends EventBus {
    public final byte clockType;

    public ElapsedClock(byte clockType) {
        this.clockType = clockType;
    }

    @Override
    public final long nanoTime() {
        switch (this.clockType) {
            case 0:
                return SystemClock.elapsedRealtimeNanos();
            default:
                // Other kinds scale milliseconds, e.g. 1500 ms becomes 1,500,000,000 ns.
                return SystemClock.elapsedRealtime() * 1000000;
        }
    }
}
