/*
 * Holds the saved locals and label of a suspended Coroutine.resume call, so that ignore can store
 * the incoming value and re-enter resume with this same object.
 */
package unnamed;

// Continuation state for Coroutine.resume
public final class ContinuationBranchA extends BaseContinuation {
    public Object savedState;
    public Coroutine savedCoroutine;
    public JobHandle body;
    public Object receiver;
    public int label;
    public final Coroutine owner;

    public ContinuationBranchA(Coroutine coroutine, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = coroutine;
    }

    @Override
    public final Object ignore(Object obj) {
        this.receiver = obj;
        // Sets the sign bit of label and keeps its lower bits, so resume sees a flagged label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
