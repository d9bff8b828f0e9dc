/*
 * Keeps a resumed value and re-enters the target coroutine's invokeSuspend with this frame.
 */
package unnamed;

public final class CoroutineState extends BaseContinuation {
    public Coroutine receiver;
    public Object result;
    public int label;
    public final Coroutine target;

    public CoroutineState(Coroutine coroutine, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.target = coroutine;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits of label, e.g. 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.target.invokeSuspend(this);
    }
}
