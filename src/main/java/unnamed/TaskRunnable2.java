/*
 * Runs one of many small UI and async callbacks picked by the type byte, each casting payload to
 * the object it acts on. Three branches repost themselves until a stop condition holds:
 * auto-scroll through postOnAnimation, and the two elapsed-time labels every 1000 ms. Other
 * branches notify a listener, dismiss a menu, reconnect a service, post a status event, or log
 * billing results. The rest finish a pending future from its delegate or from a timeout, or count
 * down a latch under a lock. The constructors fix type, and the (payload, type) form can build any
 * branch.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.galradex.justsay.JustSayIME;
import com.galradex.justsay.ShareActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable2 implements Runnable {
    public final byte type;
    /**
     * Not final: the future branch clears it, so a second run of that runnable does nothing.
     */
    public Object payload;

    /**
     * Builds the billing-log branch 13, with the client as payload.
     */
    public TaskRunnable2(BillingClient2 context, BillingLog2 log) {
        this.type = 13;
        this.payload = context;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                AutoScroller scroller = (AutoScroller) this.payload;
                ScrollableView target = scroller.target;
                ClampedScroller clamped = scroller.scroller;
                if (scroller.animating) {
                    // The first tick after a reset restarts the ramp clock: start and deltaTime
                    // take the current time, and a stopTime of -1 marks that no stop is requested.
                    if (scroller.needsReset) {
                        scroller.needsReset = false;
                        long start = clamped.startTime = AnimationUtils.currentAnimationTimeMillis();
                        clamped.stopTime = -1L;
                        clamped.deltaTime = start;
                        clamped.stopValue = 0.5F;
                    }
                    // Stops once a requested stop has finished its ramp-down, or when the scroller
                    // no longer wants to animate; otherwise it scrolls one step and reposts
                    // itself.
                    if (clamped.stopTime > 0L
                            && AnimationUtils.currentAnimationTimeMillis() > clamped.stopTime + clamped.rampDownDuration
                            || !scroller.shouldAnimate()) {
                        scroller.animating = false;
                    } else {
                        if (scroller.needsCancel) {
                            scroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Cancel any touch gesture the target is still tracking.
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                            target.onTouchEvent(event);
                            event.recycle();
                        }
                        // A deltaTime of 0 means no start time was recorded, so no delta can be
                        // measured.
                        if (clamped.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = clamped.getValueAt(now);
                        long elapsed = now - clamped.deltaTime;
                        clamped.deltaTime = now;
                        // The scroll step is elapsed ms × 4v(1−v) × targetVelocity, where v is the
                        // ramp value now. For example, v = 0.25 over 16 ms gives 16 × 0.75 = 12 ×
                        // velocity, and v = 0.5 gives the peak factor 1; the int cast truncates
                        // toward zero.
                        int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * clamped.targetVelocity);
                        scroller.listView.scrollListBy(delta);
                        // Reposts for the next animation frame; the chain ends only through the
                        // stop branch or when animating is false.
                        target.postOnAnimation(this);
                    }
                }
                return;
            }
            case 1: {
                BottomSheetBehavior bsb = (BottomSheetBehavior) ((ContentInfoWrapper) this.payload).behavior;
                // Only a state of 2 is reset to 0; any other value is left as it is.
                if (bsb.state == 2) {
                    bsb.state = 0;
                }

                return;
            }
            case 2: {
                DialogHolder holder = (DialogHolder) this.payload;
                // Notifies the dismiss listener with the anchor kept in the payload.
                holder.dismissListener.onDismiss(holder.anchor);
                return;
            }
            case 3: {
                ScrollableView view = (ScrollableView) this.payload;
                // Clears the overlay, then refreshes the drawable state.
                view.overlay = null;
                view.drawableStateChanged();
                return;
            }
            case 4: {
                Presenter view = (Presenter) this.payload;
                view.executePending(true);
                return;
            }
            case 5: {
                JustSayIME ime = (JustSayIME) this.payload;
                // Ticks only while recording or while a request is in flight, and only if the
                // status view exists; otherwise the chain stops because nothing reposts it.
                if (ime.recording || ime.inFlight) {
                    TextView status = ime.status;
                    if (status != null) {
                        Object[] fmtArgs = new Object[2];
                        // Whole seconds since processing began, shown as m:ss; for example, 125 s
                        // gives 2 and 5, formatted as "2:05".
                        long elapsed =(System.currentTimeMillis() - ime.processingStartMs) / 1000L;
                        fmtArgs[0] = elapsed / 60L;
                        fmtArgs[1] = elapsed % 60L;
                        String fmt = "%d:%02d";
                        String tick = String.format(fmt, Arrays.copyOf(fmtArgs, 2));
                        TextView statusView = ime.status;
                        if (statusView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        statusView.setText(ime.processingBaseLabel + " " + tick);
                        // Reposts itself on the IME's tick handler one second later.
                        ime.getProcessingTickHandler().postDelayed(this, 1000L);
                    }
                }

                return;
            }
            case 6: {
                SearchView.SearchAutoComplete comp = (SearchView.SearchAutoComplete) this.payload;
                // Shows the keyboard only when a request is pending, then clears the flag so the
                // request is served once.
                if (comp.hasPendingShowSoftInputRequest) {
                    InputMethodManager imm = (InputMethodManager) comp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(comp, 0);
                    comp.hasPendingShowSoftInputRequest = false;
                }

                return;
            }
            case 7: {
                ShareActivity activity = (ShareActivity) this.payload;
                View statusView = activity.statusView;
                if (statusView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                } else {
                    // Once the view is hidden, this task no longer posts itself.
                    if (statusView.getVisibility() == View.VISIBLE) {
                        // Uses the same m:ss format as the IME branch; for example, 61 s shows
                        // "1:01" after the status base text.
                        long elapsed = (System.currentTimeMillis() - activity.statusStartTime) / 1000L;
                        Object[] fmtArgs = new Object[2];
                        fmtArgs[0] = elapsed / 60L;
                        fmtArgs[1] = elapsed % 60L;
                        String text = String.format("%d:%02d", Arrays.copyOf(fmtArgs, 2));
                        TextView view = activity.statusView;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusView");
                            throw null;
                        }
                        view.setText(activity.statusBase + " " + text);
                        ((Handler) activity.timerHandlerHolder.getValue()).postDelayed(this, 1000L);
                    }

                    return;
                }
            }
            case 8: {
                ActionMenuView menuView = ((Toolbar) this.payload).menuView;
                // The menu view and its presenter may each be absent; dismissal happens only when
                // both exist.
                if (menuView != null) {
                    PopupMenuHelper menuHelper = menuView.presenter;
                    if (menuHelper != null) {
                        menuHelper.dismiss();
                    }
                }
                return;
            }
            case 9: {
                ((ServiceConnector) this.payload).reconnect();
                return;
            }
            case 10: {
                ActivityRef ref = (ActivityRef) this.payload;
                RecognizerSession session = ((ServiceConnector) ref.value).session;
                // Renames the session to a sign-out disconnect message built from its class name.
                session.setName(session.getClass().getName() + " disconnecting because it was signed out.");
                return;
            }
            case 11: {
                Channel channel = ((EventSink) this.payload).channel;
                channel.post(new StatusEvent(4, null, null));
                return;
            }
            case 12: {
                throw null;
            }
            case 13: {
                BillingClient2 client = (BillingClient2) this.payload;
                BillingResult result = BillingConstants.RESULT;
                client.logResult(24, 3, result);
                return;
            }
            case 14: {
                CommitFlow commitFlow = (CommitFlow) this.payload;
                // Resets the client state to 0 before logging, so the flow finishes only after the
                // reset.
                commitFlow.client.setState(0);
                BillingResult result = BillingConstants.RESULT;
                commitFlow.client.logEvent(24, result);
                commitFlow.finish(result);
                return;
            }
            case 15: {
                SettableFuture future = (SettableFuture) this.payload;
                // A null payload or a missing delegate makes this branch do nothing.
                if (future != null) {
                    ObservableFuture delegate = future.delegate;
                    if (delegate != null) {
                        // Clears the payload before finishing, so a later run of the same runnable
                        // sees null and exits.
                        this.payload = null;
                        // Delegate done: copy its outcome into the future, unless the future
                        // already holds a value.
                        if (delegate.isDone()) {
                            Object value = future.value;
                            if (value == null) {
                                if (delegate.isDone()) {
                                    Object doneValue = SettableFuture.getDoneValue(delegate);
                                    // casValue from null succeeds only while nothing has set the
                                    // future yet; only the call that succeeds completes it.
                                    if (AtomicHelper.HELPER.casValue(future, null, doneValue)) {
                                        SettableFuture.complete(future);
                                    }
                                    return;
                                }
                                DelegateListener listener = new DelegateListener(future, delegate);
                                // Stores a listener as the future's value so that it forwards the
                                // delegate's outcome; if adding it throws, a Failure replaces that
                                // listener.
                                if (AtomicHelper.HELPER.casValue(future, null, listener)) {
                                    try {
                                        delegate.addListener(listener, InlineExecutor.INSTANCE);
                                        return;
                                    } catch (Throwable e) {
                                        Failure failure;
                                        try {
                                            failure = new Failure(e);
                                        } catch (Exception | Error e1) {
                                            // FALLBACK is used when even wrapping the error
                                            // throws.
                                            failure = Failure.FALLBACK;
                                        }
                                        AtomicHelper.HELPER.casValue(future, listener, failure);
                                        return;
                                    }
                                }
                                value = future.value;
                            }
                            // If the future was already cancelled, the cancellation is passed on
                            // to the delegate with its cause.
                            if (value instanceof Cancellation) {
                                delegate.cancel(((Cancellation) value).cause);
                            }
                        } else {
                            // The timeout fired first: fail with a timeout cause and cancel the delegate.
                            try {
                                Delayed timeoutTask = future.timeoutTask;
                                future.timeoutTask = null;
                                String message = "Timed out";
                                String fullMessage;
                                try {
                                    if (timeoutTask != null) {
                                        // Reports lateness only above 10 ms. For example, a delay
                                        // of −25 ms reads as 25 and extends the message, while 8
                                        // ms keeps plain "Timed out".
                                        long delayMs = Math.abs(timeoutTask.getDelay(TimeUnit.MILLISECONDS));
                                        if (delayMs > 10L) {
                                            message = "Timed out (timeout delayed by " + delayMs + " ms after scheduled time)";
                                        }
                                    }
                                    // Appends the delegate's text; if building that text throws,
                                    // the future still fails with the plain message before the
                                    // error propagates.
                                    fullMessage = message + ": " + delegate.toString();
                                } catch (Throwable e) {
                                    Failure failure = new Failure(new TimeoutCause(message));
                                    if (AtomicHelper.HELPER.casValue(future, null, failure)) {
                                        SettableFuture.complete(future);
                                    }
                                    throw e;
                                }
                                Failure failure = new Failure(new TimeoutCause(fullMessage));
                                if (AtomicHelper.HELPER.casValue(future, null, failure)) {
                                    SettableFuture.complete(future);
                                }
                            } finally {
                                // The delegate is cancelled on every timeout path, including when
                                // setting the failure loses the race or building the message
                                // throws.
                                delegate.cancel(true);
                            }
                        }
                    }
                }

                return;
            }

            default: {
                LatchHolder holder = (LatchHolder) this.payload;
                // Counts down while holding holder.lock, so it is serialized with other code that
                // locks on it.
                synchronized (holder.lock)
                {
                    ((CountDownLatch) ((ActivityRef) holder.latchRef).value).countDown();
                }
                return;
            }
        }
    }

    /**
     * Builds the future branch 15 with a null payload, which makes that branch do nothing unless
     * payload is assigned first.
     */
    public TaskRunnable2() {
        this.type = 15;
    }

    public TaskRunnable2(Object payload, byte type) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Builds branch 12, with the sink as payload.
     */
    public TaskRunnable2(Source source, Sink sink) {
        this.type = 12;
        this.payload = sink;
    }
}
