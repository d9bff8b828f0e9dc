/*
 * Continuation state for DataStoreTransform.collect: resuming stores the result, sets the sign bit
 * of label and calls collect again with a null first argument and this state.
 */
package unnamed;

public final class ResumeState extends BaseContinuation {
    public Object result;
    public int label;
    public final DataStoreTransform owner;

    public ResumeState(DataStoreTransform owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed before re-entering collect
        label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
