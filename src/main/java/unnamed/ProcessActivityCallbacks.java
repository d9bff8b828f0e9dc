/*
 * Activity callbacks that keep the started and resumed counts of a shared ProcessLifecycle. When
 * the last activity pauses, a delayed pause is scheduled 700 ms later; when the last one stops,
 * ON_STOP is sent. Before Android Q, activity creation attaches the owner's listener to the report
 * fragment. From Q on, the pre-create callback registers post callbacks on each activity instead.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ProcessActivityCallbacks extends BaseActivityCallbacks
{
    final ProcessLifecycle owner;

    public ProcessActivityCallbacks(final ProcessLifecycle owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(final Activity activity, final Bundle bundle) {
        activity.getClass();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            final Fragment fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            // The report fragment must already exist for the activity; if it does not, getClass
            // throws NullPointerException.
            fragment.getClass();
            ((ReportFragment) fragment).listener = this.owner.reportListener;
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        activity.getClass();
        final ProcessLifecycle owner = this.owner;
        if (--owner.resumedCount == 0) {
            final Handler handler = owner.handler;
            handler.getClass();
            // Only the drop to zero resumed activities schedules the pause, and it runs 700 ms
            // later.
            handler.postDelayed(owner.delayedPause, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(final Activity activity, final Bundle bundle) {
        activity.getClass();
        ActivityRegistrar.register(activity, new PostActivityCallbacks(this.owner));
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        activity.getClass();
        final ProcessLifecycle owner = this.owner;
        // ON_STOP goes out only when the count reaches zero and the owner allows dispatch. The
        // flag set here lets the next first start send ON_START.
        if (--owner.startedCount == 0 && owner.shouldDispatch) {
            owner.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            owner.stopDispatched = true;
        }
    }
}
