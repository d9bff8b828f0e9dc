/*
 * One Runnable handles many small tasks. A byte kind, fixed when the object is built, picks the
 * branch, and that branch casts the untyped target and payload to the types it needs. Kinds 0 to 6
 * do library plumbing: release a guard after a task, hand results to an executor, fill a deferred
 * provider once, collect values, run a task on a prioritised thread, complete a future from a
 * Callable, and finish a scheduled job. Kinds 7 to 14 and the default update the activities' UI
 * with transcription, account, font, share-extraction and text-to-speech results, or resize a
 * result field. If the target or payload has the wrong type for the kind, run fails with
 * ClassCastException.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galradex.justsay.JustSayIME;
import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;
import com.galradex.justsay.ShareActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Picks the branch in run. Any value other than 0 to 14 falls through to the default branch,
     * which resizes the result field.
     */
    public final byte kind;
    public final Object target;
    public final Object payload;

    /**
     * The arguments come in the order target, payload, kind, which is not the field order. Callers
     * must give each kind the object types its branch casts to.
     */
    public DispatchRunnable2(final Object target, final Object payload, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final TaskGuard target = (TaskGuard) this.target;
                final Runnable runnable = (Runnable) this.payload;
                try {
                    runnable.run();
                    return;
                } finally {
                    target.release();
                }
            }
            case 1: {
                final HostActivity hostActivity = (HostActivity) this.target;
                final androidx.activity.a dispatchers = (androidx.activity.a) this.payload;
                // This only schedules the dispatch on the activity's executor. The work runs
                // later, on that executor's thread.
                hostActivity.executor.execute(new ResultDispatch(dispatchers, hostActivity));
                return;
            }
            case 2: {
                final DeferredProvider deferredProvider = (DeferredProvider) this.target;
                final ValueProvider valueProvider = (ValueProvider) this.payload;
                // UNSET marks a provider that has not been filled yet. A second call finds a value
                // already stored and takes the failure branch instead.
                if (deferredProvider.value == DeferredProvider.UNSET) {
                    final BillingCallback waiter;
                    // The waiter is swapped out and the value stored under the provider's lock, so
                    // both changes happen together. The waiter itself is called after the lock is
                    // released.
                    synchronized (deferredProvider) {
                        waiter = deferredProvider.waiter;
                        deferredProvider.waiter = null;
                        deferredProvider.value = valueProvider;
                    }
                    // The waiter is handed the value; a NullPointerException if none was registered.
                    waiter.handle(valueProvider);
                }
                else {
                    BillingCallback.fail("provide() can be called only once.");
                }
                return;
            }
            case 3: {
                final ValueAccumulator valueAccumulator = (ValueAccumulator) this.target;
                final ValueProvider valueProvider2 = (ValueProvider) this.payload;
                synchronized (valueAccumulator) {
                    // While values is null the accumulator is not resolved yet, so the provider
                    // itself is queued. Once resolved, the provider's value is read at once with
                    // get() and added.
                    if (valueAccumulator.values == null) {
                        valueAccumulator.pending.add(valueProvider2);
                    }
                    else {
                        valueAccumulator.values.add(valueProvider2.get());
                    }
                }
                return;
            }
            case 4: {
                final NamedThreadFactory namedThreadFactory = (NamedThreadFactory) this.target;
                final Runnable runnable2 = (Runnable) this.payload;
                // The priority and the optional StrictMode policy are applied to whichever thread
                // is executing run, before the task starts on it.
                android.os.Process.setThreadPriority(namedThreadFactory.priority);
                final StrictMode.ThreadPolicy threadPolicy = namedThreadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            }
            case 5: {
                final Callable callable = (Callable) this.target;
                final ContentInfoWrapper future = (ContentInfoWrapper) this.payload;
                try {
                    final Object call = callable.call();
                    final ValueNode node = (ValueNode) future.node;
                    Object value = call;
                    // A null result is replaced by a sentinel, so that null in the node still
                    // means "no value yet" to compareAndSet.
                    if (call == null) {
                        value = FutureUtils.NULL_VALUE;
                    }
                    // compareAndSet from null succeeds only if the node holds no value yet. If a
                    // value is already there, this result is dropped and waiters are not notified
                    // again.
                    if (FutureUtils.VALUE_UPDATER.compareAndSet(node, null, value)) {
                        FutureUtils.notifyWaiters(node);
                    }
                }
                catch (final Exception exception) {
                    // Any exception thrown by call() completes the future with that exception
                    // instead of escaping from run.
                    future.setException(exception);
                }
                return;
            }
            case 6: {
                final JobService service = (JobInfoSchedulerService) this.target;
                final JobParameters jobParameters = (JobParameters) this.payload;
                // Passing false tells the job scheduler that the job is done and should not be
                // rescheduled.
                service.jobFinished(jobParameters, false);
                return;
            }
            case 7: {
                JustSayIME.onTranscribeResult((JustSayIME) this.target, (Attachment) this.payload);
                return;
            }
            case 8: {
                final MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.applyAccountState(((SignedIn) this.payload).state);
                return;
            }
            case 9: {
                final MainActivity mainActivity2 = (MainActivity) this.target;
                final ScrollView scrollView = (ScrollView) this.payload;
                // The card's top is measured from its parent, so the page's top is added to get a
                // scroll position inside the ScrollView. For example, a page top of 800 and a card
                // top of 240 scroll to y 1040.
                final int top = mainActivity2.findViewById(R.id.page_keyboard).getTop();
                final View step3Card = mainActivity2.step3Card;
                if (step3Card == null) {
                    // This Kotlin helper always throws, so the throw null after it only marks that
                    // the branch ends here.
                    Intrinsics.throwUninitializedPropertyAccessException("step3Card");
                    throw null;
                }
                scrollView.smoothScrollTo(0, step3Card.getTop() + top);
                return;
            }
            case 10: {
                ((TypefaceConsumer) this.target).accept((Typeface) this.payload);
                return;
            }
            case 11: {
                final ShareActivity activity = (ShareActivity) this.target;
                final Attachment attachment = (Attachment) this.payload;
                ((Handler) activity.timerHandlerHolder.getValue()).removeCallbacks(activity.timerTick);
                activity.hideStatus();
                // The pending timer callback has already been removed. A success whose text is
                // empty is treated as a failure, so it shows an error rather than setting empty
                // source text.
                if (attachment.success && attachment.text.length() > 0) {
                    activity.setSourceText(attachment.text);
                }
                else {
                    String error;
                    // The attachment's own error message is used first; the generic string
                    // resource is only the fallback.
                    if ((error = attachment.errorMessage) == null) {
                        error = activity.getString(R.string.share_audio_failed);
                        // getClass() here serves only as a null check on the fetched string.
                        error.getClass();
                    }
                    activity.showStatus(error);
                }
                return;
            }
            case 12: {
                final ShareActivity activity2 = (ShareActivity) this.target;
                final String payload = (String) this.payload;
                activity2.hideStatus();
                activity2.setSourceText(payload);
                return;
            }
            case 13: {
                final ExtractResult result = (ExtractResult) this.target;
                final ShareActivity shareActivity = (ShareActivity) this.payload;
                final boolean success = result.success;
                final String title = result.title;
                final String text = result.text;
                // Even on success, the text must be non-null and not blank; otherwise the error
                // branch runs.
                if (success && text != null && !StringUtils.isBlank(text)) {
                    shareActivity.hideStatus();
                    String sourceText = text;
                    // A null or blank title leaves just the text. Otherwise the title and text are
                    // passed to join with a blank line between them.
                    if (title != null) {
                        if (StringUtils.isBlank(title)) {
                            sourceText = text;
                        }
                        else {
                            sourceText = UrlBuilder.join(title, "\n\n", text);
                        }
                    }
                    shareActivity.setSourceText(sourceText);
                }
                else {
                    String error2;
                    if ((error2 = result.error) == null) {
                        error2 = shareActivity.getString(R.string.share_url_failed);
                        error2.getClass();
                    }
                    shareActivity.showStatus(error2);
                }
                return;
            }
            case 14: {
                final ShareActivity activity3 = (ShareActivity) this.target;
                final TtsSettings settings = (TtsSettings) this.payload;
                // The rate is stored even when speech is disabled, so it is already in place if
                // speech is enabled later.
                activity3.speechRate = settings.speechRate;
                final View playButton = activity3.btnPlay;
                if (playButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                // The play button's visibility follows the enabled flag on every settings update.
                playButton.setVisibility(settings.enabled ? View.VISIBLE : View.GONE);
                // The speech engine is created only on the first enabled update. Later updates
                // reuse it, and disabling speech does not release it.
                if (settings.enabled && activity3.tts == null) {
                    (activity3.tts = new TextToSpeech(activity3, new TtsInitListener(activity3, (byte) 1))).setOnUtteranceProgressListener(new ShareSpeechListener(activity3));
                }
                return;
            }
            default: {
                final ShareActivity activity4 = (ShareActivity) this.target;
                final View container = (View) this.payload;
                // Fails at once with NullPointerException if no container view is given.
                container.getClass();
                final View resultField = activity4.resultField;
                if (resultField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultField");
                    throw null;
                }
                // The field is resized only while both it and the workspace are visible.
                if (resultField.getVisibility() == View.VISIBLE) {
                    final View workspace = activity4.workspaceView;
                    if (workspace == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("workspace");
                        throw null;
                    }
                    if (workspace.getVisibility() == View.VISIBLE) {
                        final ViewGroup viewGroup = (ViewGroup) container;
                        final View child = viewGroup.getChildAt(0);
                        // With no child there is nothing to measure, so the field is left
                        // unchanged.
                        if (child != null) {
                            // Space left in the container once the content is laid out
                            final int freeSpace = viewGroup.getHeight() - viewGroup.getPaddingTop() - viewGroup.getPaddingBottom()
                                    - child.getHeight();
                            // Sets a floor of 120 dp in pixels, for example 360 px at density 3.0.
                            final int minHeight = (int)(120.0f * activity4.getResources().getDisplayMetrics().density);
                            final View currentField = activity4.resultField;
                            if (currentField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("resultField");
                                throw null;
                            }
                            // The field grows or shrinks by the free space, but never below the
                            // floor. For example, 300 px spare and a 400 px field give 700 px;
                            // -100 px spare and a 400 px field give 300 px, then raised to 360 px
                            // at density 3.0.
                            final int max = Math.max(minHeight, currentField.getHeight() + freeSpace);
                            final View measuredField = activity4.resultField;
                            if (measuredField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("resultField");
                                throw null;
                            }
                            // Differences of 2 px or less are ignored, so small rounding gaps do
                            // not change the layout.
                            if (Math.abs(max - measuredField.getHeight()) > 2) {
                                final TextView textField = activity4.resultField;
                                if (textField == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("resultField");
                                    throw null;
                                }
                                // The max-height cap is lifted so that the exact height set next
                                // can take effect.
                                textField.setMaxHeight(Integer.MAX_VALUE);
                                final View resultField2 = activity4.resultField;
                                if (resultField2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("resultField");
                                    throw null;
                                }
                                final ViewGroup.LayoutParams layoutParams = resultField2.getLayoutParams();
                                layoutParams.height = max;
                                resultField2.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
