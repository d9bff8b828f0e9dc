/*
 * Holds the saved fields of a suspended SuspendLambdaInvoker.invoke call; ignore stores the
 * incoming value in lastInput, flags label and runs invoke again with this object.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

// Continuation state for SuspendLambdaInvoker.invoke
public final class ContinuationBranchB extends BaseContinuation {
    public SuspendLambdaInvoker body;
    public ContextElement context;
    public CoroutineFrame frame;
    public CoroutineScopeRef scope;
    public Object resultValue;
    public Object lastInput;
    public int label;
    public final SuspendLambdaInvoker owner;

    public ContinuationBranchB(SuspendLambdaInvoker suspendLambdaInvoker, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = suspendLambdaInvoker;
    }

    @Override
    public final Object ignore(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        this.owner.invoke(null, this);
        // Whatever invoke returns is dropped; the caller always receives the Kotlin suspended
        // marker.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
