/*
 * A channel state that records the Throwable it ended with; two instances are equal when their
 * causes are equal or both null, and a null cause hashes to zero.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Closed extends ChannelState {
    public final Throwable cause;
    public Closed(Throwable cause) {
        this.cause = cause;
    }

    
    @Override 
    public final boolean equals(
        Object other) {
        return (other instanceof Closed) && Intrinsics.areEqual(this.cause,  ((Closed)other).cause);
    }

    @Override 
    public final int hashCode() {
        Throwable th = this.cause;
        return th != null ? th.hashCode() : 0;
    }


    @Override 
    public final String toString() {
        return "Closed(" + cause + ")";
    }
}
