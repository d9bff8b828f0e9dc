/*
 * Dispatches a lifecycle event with upper capped at the lower of itself and the event's target
 * state, then sets upper to the target.
 */
package unnamed;

public final class VersionRange {
    public LifecycleState upper;
    public LifecycleObserver writer;

    public final void narrowTo(LifecycleOwner owner, LifecycleEvent event) {
        LifecycleState target = event.getTargetState();
        LifecycleState upper = this.upper;
        // Throws NullPointerException here when upper is null, before any event is dispatched.
        upper.getClass();
        if (target.compareTo(upper) < 0) {
            upper = target;
        }
        this.upper = upper;
        this.writer.dispatchEvent(owner, event);
        this.upper = target;
    }
}
