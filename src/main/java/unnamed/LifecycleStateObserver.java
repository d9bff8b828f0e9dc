/*
 * A lifecycle observer whose byte kind picks one of three reactions. Kind 0 cancels pending input
 * events on a host activity's window when it stops. Kind 1 detaches and cleans up a host activity
 * when it is destroyed. Any other kind tracks started state in a holder. Each branch ignores every
 * event except the ones it checks.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final byte kind;
    public final Object target;

    /**
     * The target must match the kind: a HostActivity for kinds 0 and 1, a StateHolder for any
     * other kind.
     */
    public LifecycleStateObserver(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(final LifecycleOwner lifecycleOwner, final LifecycleEvent lifecycleEvent) {
        switch (this.kind) {
            case 0: {
                final HostActivity hostActivity = (HostActivity) this.target;
                if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                    final Window window = hostActivity.getWindow();
                    if (window != null) {
                        // peekDecorView does not create the decor view, so a window without one is
                        // simply skipped.
                        final View peekDecorView = window.peekDecorView();
                        if (peekDecorView != null) {
                            peekDecorView.cancelPendingInputEvents();
                        }
                    }
                }
                return;
            }
            case 1: {
                final HostActivity hostActivity2 = (HostActivity) this.target;
                if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                    hostActivity2.hub.callback = null;
                    // The store is cleared only when the activity is really finishing. During a
                    // configuration change it is kept.
                    if (!hostActivity2.isChangingConfigurations()) {
                        hostActivity2.getStore().clear();
                    }
                    final DecorDrawListener drawListener = hostActivity2.drawListener;
                    final Activity activity = drawListener.activity;
                    // Both the posted callback and the draw listener are removed from the decor
                    // view, so neither can fire after destroy.
                    activity.getWindow().getDecorView().removeCallbacks(drawListener);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(drawListener);
                }
                return;
            }
            default: {
                final StateHolder stateHolder = (StateHolder) this.target;
                if (lifecycleEvent == LifecycleEvent.ON_START) {
                    // started is set true on ON_START and false on ON_STOP; every other event
                    // leaves it as it is.
                    stateHolder.started = true;
                }
                else if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                    stateHolder.started = false;
                }
                return;
            }
        }
    }
}
