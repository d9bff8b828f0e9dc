/*
 * Forwards post-resume events to the shared process lifecycle. It also counts starts, and emits
 * ON_START only when the first activity starts after a stop was dispatched.
 */
package unnamed;

import android.app.Activity;

public final class PostActivityCallbacks extends BaseActivityCallbacks
{
    final ProcessLifecycle owner;

    public PostActivityCallbacks(final ProcessLifecycle owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityPostResumed(final Activity activity) {
        activity.getClass();
        this.owner.onResumed();
    }

    @Override
    public void onActivityPostStarted(final Activity activity) {
        activity.getClass();
        final ProcessLifecycle owner = this.owner;
        // For example, when the count goes from 0 to 1 after a stop, ON_START is sent and the stop
        // flag is cleared.
        if (++owner.startedCount == 1 && owner.stopDispatched) {
            owner.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
            owner.stopDispatched = false;
        }
    }
}
