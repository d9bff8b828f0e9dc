/*
 * Continuation frame that stores the value it resumes with and re-enters ActivityRef.runSuspend
 * with itself.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public final ActivityRef owner;
    public Job job;
    public Object result;
    public int label;

    public SuspendContinuation(ActivityRef activityRef, BaseContinuation continuation) {
        super(continuation);
        this.owner = activityRef;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActivityRef activityRef = this.owner;
        this.result = obj;
        // Sets the sign bit and keeps the lower bits: label 1 becomes Integer.MIN_VALUE | 1.
        this.label |= Integer.MIN_VALUE;
        return activityRef.runSuspend(null, this);
    }
}
