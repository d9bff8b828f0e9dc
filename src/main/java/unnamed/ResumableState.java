/*
 * Continuation frame that keeps a Coroutine's locals and label between suspensions and, when
 * resumed, records the result and re-enters its owner.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class ResumableState extends BaseContinuation {
    public final Coroutine owner;
    public int label;

    public Coroutine source;
    public Object tmp;
    public StateMachine pending;
    public Iterator iterator;
    public Object current;
    public Serializable serializedKey;
    public Object result;

    public ResumableState(Coroutine owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object o){
        this.result = o;
        // Sets the sign bit and keeps the low bits, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }

}
