/*
 * Forwards a completion cause, null or a Throwable, to its target's complete method; invoke casts
 * the argument and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationResumer extends CompletionNode {
    public final CompletionTarget continuation;

    public ContinuationResumer(CompletionTarget target) {
        this.continuation = target;
    }

    @Override // unnamed.CompletionNode
    public final void onCompletion(Throwable cause) {
        this.continuation.complete(cause);
    }

    @Override // unnamed.CompletionNode
    public final Object invoke(Object arg) {
        onCompletion((Throwable) arg);
        return Unit.INSTANCE;
    }
}
