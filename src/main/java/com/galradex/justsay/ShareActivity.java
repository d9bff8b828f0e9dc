/*
 * Runs a share screen that turns incoming content into source text for a workspace. onCreate binds
 * the views and listeners, then handleIncomingIntent reads the intent and picks a case: clipboard
 * or field text, audio, an image, a document, a link or plain text. Plain text and links are
 * cleaned here. Audio, images, documents and links are handed to tasks through EventBus.runAsync,
 * with a status line that is timed for audio and documents. State shared with other code lives in
 * static EventBus fields: sourceText, resultIsTarget, pendingFieldText, pendingAudioPath and the
 * two callbacks that onResume installs and onPause clears. onCreate, onNewIntent and onResume stop
 * early while Onboarding.needsOnboarding is true, so in that state the view fields stay unbound
 * and untouched.
 */
package com.galradex.justsay;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import unnamed.ActionClickListener;
import unnamed.AttachListener;
import unnamed.BackgroundTask;
import unnamed.BillingCallback;
import unnamed.Onboarding;
import unnamed.EventBus;
import unnamed.HandlerSupplier;
import unnamed.KeyboardLayoutListener;
import unnamed.LanguageUtils;
import unnamed.ResultTouchListener;
import unnamed.ShareActionTask;
import unnamed.ShareClickListener;
import unnamed.ShareIngestTask;
import unnamed.ShowToast;
import unnamed.TaskRunnable2;
import unnamed.TextWatcherAdapter;
import unnamed.CollectionsUtil;
import unnamed.CloseUtils;
import unnamed.MatcherMatchResult;
import unnamed.Failure;
import unnamed.GroupValues;
import unnamed.Joiner;

/**
 * Every view field stays null until onCreate binds it. Each access goes through a null check that
 * throws UninitializedPropertyAccessException via Intrinsics, naming the field, instead of failing
 * later with a bare NullPointerException. This fires when a method reaches a view before binding,
 * for example after the early onboarding return in onCreate.
 */
public final class ShareActivity extends AppCompatActivity {
    /**
     * Views from activity_share, assigned once in onCreate before any listener or
     * handleIncomingIntent reads them.
     */
    public TextView titleView;
    public TextView statusView;
    public CardView signinCard;
    public LinearLayout workspaceView;
    public TextView sourceField;
    public View sourceWrapper;
    public EditText resultField;
    public Button btnCopySource;
    public Button btnCopy;
    public ImageButton btnPlay;
    public Button btnClear;
    public Button btnDone;
    public TextView btnTargetSource;
    public TextView btnTargetResult;
    public TextView sourceLabel;
    public LinearLayout sourceToggle;
    public TextView togglePillClipboard;
    public TextView togglePillField;

    /**
     * The two candidate source texts behind the clipboard/field toggle. handleIncomingIntent fills
     * both, and selectWorkspaceSource copies one into the source field. Both start empty, and
     * every length check treats empty as absent.
     */
    public String fieldSourceText = "";
    public String clipboardText = "";

    /**
     * Volatile, so a write on one thread is seen by readers on another. onDestroy resets speaking
     * and pendingSpeech after it shuts the engine down.
     */
    public volatile boolean speaking = false;
    /**
     * Null until an engine is created elsewhere, and null again after onDestroy. setTtsLanguage
     * returns without effect while it is null.
     */
    public TextToSpeech tts;
    public volatile String pendingSpeech = null;
    public volatile float speechRate = 1.0f;
    /**
     * Prefix and start time for the running status timer. startStatusTimer sets both together and
     * shows the prefix followed by 0:00 at once.
     */
    public String statusBase = "";
    public long statusStartTime = 0L;
    /**
     * The Handler is built only on the first getValue call, so a share that never times a status
     * never creates it. timerTick is the runnable that startStatusTimer posts to it and that the
     * missing-audio branch removes.
     */
    public final Lazy timerHandlerHolder = LazyKt.lazy(new HandlerSupplier((byte) 4));
    public final TaskRunnable2 timerTick = new TaskRunnable2(this, (byte) 7);

    /**
     * Switches the header to single-source mode: the fixed label is shown and the clipboard/field
     * toggle is set to GONE, so it takes no layout space.
     */
    public final void showSourceLabel() {
        View label = this.sourceLabel;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceLabel");
            throw null;
        }
        label.setVisibility(View.VISIBLE);
        View toggle = this.sourceToggle;
        if (toggle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceToggle");
            throw null;
        }
        toggle.setVisibility(View.GONE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the status line gives up its space in the layout.
     */
    public final void hideStatus() {
        View status = this.statusView;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusView");
            throw null;
        }
        status.setVisibility(View.GONE);
    }

    /**
     * Asks the content resolver for the _display_name column of the first row and returns it; that
     * value may itself be null. If the cursor is null, has no rows, or lacks the column, the
     * method falls back to uri.getLastPathSegment(). It does the same when any throwable is
     * raised. For example, a failing query on a URI whose last segment is report.pdf yields
     * report.pdf. handleIncomingIntent uses the result only to match file extensions.
     */
    public final String queryDisplayName(Uri uri) {
        try {
            Cursor cursor = getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int idx = cursor.getColumnIndex("_display_name");
                        if (idx >= 0) {
                            String displayName = cursor.getString(idx);
                            // The cursor is closed before returning on the success path. The
                            // no-row and missing-column paths close it just below.
                            cursor.close();
                            return displayName;
                        }
                    }
                    cursor.close();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        // On an exception the cursor and the first throwable go to
                        // CloseUtils.closeFinally before rethrowing. The outer catch then absorbs
                        // whatever comes out, so control still reaches the last-path-segment
                        // fallback.
                        CloseUtils.closeFinally(cursor, th);
                        throw th2;
                    }
                }
            }
        } catch (Throwable th3) {
        }
        return uri.getLastPathSegment();
    }

    /**
     * Requests focus only when the field does not already hold it, so repeated calls are no-ops.
     */
    public final void focusResultField() {
        View view = this.resultField;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultField");
            throw null;
        }
        if (!view.hasFocus()) {
            View view2 = this.resultField;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultField");
                throw null;
            }
            view2.requestFocus();
        }
    }

    /**
     * Reads EventBus.resultIsTarget and paints the two fields and the two target buttons as a
     * mirrored pair. When true, the result field and its button get the target and active
     * drawables, and the source side gets the plain and inactive ones; when false it is the
     * reverse. Text colours follow the same split: text_on_warm on the active button, text_primary
     * on the other. Call it after any change to the flag so both sides stay consistent.
     */
    public final void updateTargetButtons() {
        boolean resultIsTarget = EventBus.resultIsTarget;
        View view = this.sourceWrapper;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceWrapper");
            throw null;
        }
        view.setBackgroundResource(resultIsTarget ? R.drawable.input_bg : R.drawable.input_bg_target);
        EditText editText = this.resultField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultField");
            throw null;
        }
        editText.setBackgroundResource(resultIsTarget ? R.drawable.input_bg_target : R.drawable.input_bg);
        View view2 = this.btnTargetSource;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTargetSource");
            throw null;
        }
        view2.setBackgroundResource(resultIsTarget ? R.drawable.ws_target_inactive : R.drawable.ws_target_active);
        View view3 = this.btnTargetResult;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTargetResult");
            throw null;
        }
        view3.setBackgroundResource(resultIsTarget ? R.drawable.ws_target_active : R.drawable.ws_target_inactive);
        TextView textView = this.btnTargetSource;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTargetSource");
            throw null;
        }
        textView.setTextColor(resultIsTarget ? getColor(R.color.text_primary) : getColor(R.color.text_on_warm));
        TextView textView2 = this.btnTargetResult;
        if (textView2 != null) {
            textView2.setTextColor(resultIsTarget ? getColor(R.color.text_on_warm) : getColor(R.color.text_primary));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnTargetResult");
            throw null;
        }
    }

    /**
     * Shows the text, mirrors it into EventBus.sourceText and makes the source side the target
     * again, so each new source text resets any earlier choice of the result field. The link path
     * passes an empty string here to clear the field while extraction runs.
     */
    public final void setSourceText(String text) {
        TextView view = this.sourceField;
        if (view != null) {
            view.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sourceField");
            throw null;
        }
        EventBus.sourceText = text;
        EventBus.resultIsTarget = false;
        updateTargetButtons();
    }

    /**
     * Sets the message and makes the line visible. It leaves timerTick posted; the missing-audio
     * branch removes the tick itself before showing its failure message.
     */
    public final void showStatus(String message) {
        TextView view = this.statusView;
        if (view != null) {
            view.setText(message);
            View view2 = this.statusView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("statusView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("statusView");
            throw null;
        }
    }

    /**
     * Records the base message and the start time, then shows the base followed by " 0:00"
     * straight away. For a base "B" the line first reads "B 0:00", and timerTick is scheduled one
     * second later.
     */
    public final void startStatusTimer(String base) {
        this.statusBase = base;
        this.statusStartTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(this.statusBase);
        builder.append(" 0:00");
        showStatus(builder.toString());
        // Removing before posting means a second call, for example from a new intent while a timer
        // runs, leaves one queued tick rather than two.
        Lazy holder = this.timerHandlerHolder;
        ((Handler) holder.getValue()).removeCallbacks(this.timerTick);
        ((Handler) holder.getValue()).postDelayed(this.timerTick, 1000L);
    }

    /**
     * Sets up the share screen once per instance: theme and locale first, then layout and insets,
     * view binding, listeners and the first intent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Reads the saved theme_mode, defaulting to following the system, and applies it as the
        // app-wide night mode before any layout is inflated.
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        LanguageUtils.applyLocalePreference(this);
        // During onboarding the method returns before setContentView, so no view field gets bound.
        // onResume and onNewIntent make the same check before touching views.
        if (Onboarding.needsOnboarding(this)) {
            return;
        }
        setContentView(R.layout.activity_share);
        // The insets listener goes on the content root. The same KeyboardLayoutListener instance
        // is added to the root's first child and, when present, to that child's own first child,
        // so it sees layout changes at both levels.
        final View root = findViewById(android.R.id.content);
        BillingCallback insetsListener = new BillingCallback((byte) 6);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        ViewGroup group = (ViewGroup) root;
        View view = group.getChildAt(0);
        KeyboardLayoutListener imeListener = new KeyboardLayoutListener(view, this);
        view.addOnLayoutChangeListener(imeListener);
        View view2 = ((ViewGroup) view).getChildAt(0);
        if (view2 != null) {
            view2.addOnLayoutChangeListener(imeListener);
        }
        // Asks for insets to be dispatched again so the listener just set receives them. If the
        // root is not attached yet, an attach-state listener is added as well.
        ViewCompat.requestApplyInsets(root);
        if (!group.isAttachedToWindow()) {
            group.addOnAttachStateChangeListener(new AttachListener((byte) 1));
        }
        ImageButton btnTheme = (ImageButton) findViewById(R.id.theme_btn);
        // Picks the theme icon from the same preference: MODE_NIGHT_NO shows the light icon and
        // MODE_NIGHT_YES the dark one. Any other value, including the follow-system default, shows
        // the auto icon.
        int mode = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        btnTheme.setImageResource(mode != AppCompatDelegate.MODE_NIGHT_NO ? mode != AppCompatDelegate.MODE_NIGHT_YES ? R.drawable.ic_theme_auto : R.drawable.ic_theme_dark : R.drawable.ic_theme_light);
        btnTheme.setOnClickListener(new ActionClickListener(this, btnTheme, (byte) 5));
        ((ImageButton) findViewById(R.id.btn_workspace_settings)).setOnClickListener(new ShareClickListener(this, (byte) 11));
        // Binds every view field before any listener setup or handleIncomingIntent reads one.
        this.titleView = (TextView) findViewById(R.id.share_title);
        this.statusView = (TextView) findViewById(R.id.share_status);
        this.signinCard = (CardView) findViewById(R.id.share_signin_card);
        this.workspaceView = (LinearLayout) findViewById(R.id.share_workspace);
        this.sourceField = (TextView) findViewById(R.id.share_source);
        this.sourceWrapper = findViewById(R.id.share_source_wrapper);
        this.resultField = (EditText) findViewById(R.id.share_result);
        this.btnCopySource = (Button) findViewById(R.id.btn_copy_source);
        this.btnCopy = (Button) findViewById(R.id.btn_share_copy);
        this.btnPlay = (ImageButton) findViewById(R.id.btn_share_play);
        this.btnClear = (Button) findViewById(R.id.btn_share_clear);
        this.btnDone = (Button) findViewById(R.id.btn_share_done);
        this.btnTargetSource = (TextView) findViewById(R.id.btn_target_source);
        this.btnTargetResult = (TextView) findViewById(R.id.btn_target_result);
        this.sourceLabel = (TextView) findViewById(R.id.share_source_label);
        this.sourceToggle = (LinearLayout) findViewById(R.id.share_source_toggle);
        this.togglePillClipboard = (TextView) findViewById(R.id.ws_toggle_clipboard);
        this.togglePillField = (TextView) findViewById(R.id.ws_toggle_field);
        ((Button) findViewById(R.id.btn_share_open_app)).setOnClickListener(new ShareClickListener(this, (byte) 0));
        // Each ShareClickListener gets this activity and a byte code. Across this class the codes
        // run 0 to 11 with no repeats (9 and 10 are set in handleIncomingIntent), and the code is
        // the only argument that tells the instances apart here.
        View view3 = this.btnCopySource;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCopySource");
            throw null;
        }
        view3.setOnClickListener(new ShareClickListener(this, (byte) 1));
        View view4 = this.btnCopy;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCopy");
            throw null;
        }
        view4.setOnClickListener(new ShareClickListener(this, (byte) 2));
        View view5 = this.btnPlay;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        view5.setOnClickListener(new ShareClickListener(this, (byte) 3));
        View view6 = this.btnClear;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnClear");
            throw null;
        }
        view6.setOnClickListener(new ShareClickListener(this, (byte) 4));
        View view7 = this.btnTargetSource;
        if (view7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTargetSource");
            throw null;
        }
        view7.setOnClickListener(new ShareClickListener(this, (byte) 5));
        View view8 = this.btnTargetResult;
        if (view8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTargetResult");
            throw null;
        }
        view8.setOnClickListener(new ShareClickListener(this, (byte) 6));
        View view9 = this.resultField;
        if (view9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultField");
            throw null;
        }
        view9.setOnClickListener(new ShareClickListener(this, (byte) 7));
        TextView textView = this.resultField;
        if (textView != null) {
            // The watcher is attached first. The direct updateActionButtons call then sets the
            // starting state: with an empty result field, Copy and Clear begin disabled at 0.4
            // alpha.
            textView.addTextChangedListener(new TextWatcherAdapter(this, (byte) 2));
            updateActionButtons();
            View view10 = this.btnDone;
            if (view10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnDone");
                throw null;
            }
            view10.setOnClickListener(new ShareClickListener(this, (byte) 8));
            View view11 = this.resultField;
            if (view11 == null) { Intrinsics.throwUninitializedPropertyAccessException("resultField"); throw null; }
            view11.setOnTouchListener(new ResultTouchListener());
            View view12 = this.resultField;
            if (view12 != null) {
                // Focus goes to the result field first. handleIncomingIntent runs last because it
                // writes to most of the views bound above.
                view12.requestFocus();
                handleIncomingIntent();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("resultField");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("resultField");
        throw null;
    }

    /**
     * Cleans up state that outlives the views: a leftover audio file and the speech engine.
     */
    @Override
    public final void onDestroy() {
        // Clears EventBus.pendingAudioPath before deleting the file. A delete that fails or throws
        // is ignored and is never retried from here.
        super.onDestroy();
        String pendingAudioPath = EventBus.pendingAudioPath;
        if (pendingAudioPath != null) {
            EventBus.pendingAudioPath = null;
            try {
                new File(pendingAudioPath).delete();
            } catch (Throwable th) {
                // ignored
            }
        }
        try {
            // Stops current speech, releases the engine, drops the reference and resets the speech
            // flags. Any throwable in this sequence is swallowed, so destruction still completes.
            TextToSpeech textToSpeech = this.tts;
            if (textToSpeech != null) {
                textToSpeech.stop();
            }
            TextToSpeech textToSpeech2 = this.tts;
            if (textToSpeech2 != null) {
                textToSpeech2.shutdown();
            }
            this.tts = null;
            this.speaking = false;
            this.pendingSpeech = null;
        } catch (Throwable th) {
        }
    }

    /**
     * Reprocesses a share delivered to an existing instance.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleIncomingIntent reads getIntent(); without it the first
        // intent would be handled again.
        setIntent(intent);
        if (Onboarding.needsOnboarding(this)) {
            return;
        }
        EditText editText = this.resultField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultField");
            throw null;
        }
        // Clears the result text and hides the status before processing, so output from the
        // previous share does not carry over.
        editText.setText("");
        View view = this.statusView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusView");
            throw null;
        }
        view.setVisibility(View.GONE);
        handleIncomingIntent();
    }

    /**
     * Marks the screen hidden and drops both EventBus callbacks, which onResume installs again.
     * The pending audio file is deleted only when the activity is finishing, not when it merely
     * leaves the foreground.
     */
    @Override
    public final void onPause() {
        super.onPause();
        EventBus.shareVisible = false;
        EventBus.primaryCallback = null;
        EventBus.secondaryCallback = null;
        if (isFinishing()) {
            String pendingAudioPath = EventBus.pendingAudioPath;
            if (pendingAudioPath != null) {
                EventBus.pendingAudioPath = null;
                try {
                    new File(pendingAudioPath).delete();
                } catch (Throwable th) {
                    // ignored
                }
            }
        }
    }

    /**
     * Republishes screen state to EventBus each time the screen returns, then starts the
     * per-resume tasks.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (Onboarding.needsOnboarding(this)) {
            return;
        }
        EventBus.shareVisible = true;
        TextView textView = this.sourceField;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceField");
            throw null;
        }
        // The source field text is copied into EventBus.sourceText so the shared value matches
        // what the screen shows after a pause.
        String sourceText = textView.getText().toString();
        EventBus.sourceText = sourceText;
        EventBus.primaryCallback = new ShareActionTask(this, (byte) 0);
        EventBus.secondaryCallback = new ShareActionTask(this, (byte) 1);
        updateTargetButtons();
        View view = this.resultField;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultField");
            throw null;
        }
        // Posting to the view defers the ShowToast work until after onResume returns and the
        // view's message queue runs it.
        view.post(new ShowToast(this, (byte) 5));
        // Both named tasks start on every resume, not only the first.
        EventBus.runAsync("share-session", new ShareActionTask(this, (byte) 2));
        EventBus.runAsync("share-tts-flag", new ShareActionTask(this, (byte) 3));
    }

    /**
     * Enables Copy and Clear only when the result field holds at least one character. When it is
     * empty, both are disabled and dimmed to 0.4 alpha; otherwise they are at full opacity.
     */
    public final void updateActionButtons() {
        EditText editText = this.resultField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultField");
            throw null;
        }
        CharSequence text = editText.getText();
        boolean hasText = text.length() > 0;
        View view = this.btnCopy;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCopy");
            throw null;
        }
        view.setEnabled(hasText);
        View view2 = this.btnClear;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnClear");
            throw null;
        }
        view2.setEnabled(hasText);
        View view3 = this.btnCopy;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCopy");
            throw null;
        }
        view3.setAlpha(hasText ? 1.0f : 0.4f);
        View view4 = this.btnClear;
        if (view4 != null) {
            view4.setAlpha(hasText ? 1.0f : 0.4f);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnClear");
            throw null;
        }
    }

    /**
     * Only the exact string "clipboard" selects the clipboard; any other value, including an
     * unknown saved one, selects the field text. The active pill gets the active drawable and
     * text_primary, the other the inactive drawable and text_tertiary. The choice is written to
     * last_workspace_source with apply(), which saves asynchronously, so handleIncomingIntent can
     * restore it the next time both sources differ.
     */
    public final void selectWorkspaceSource(String source) {
        boolean isClipboard = source.equals("clipboard");
        View view = this.togglePillClipboard;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("togglePillClipboard");
            throw null;
        }
        view.setBackgroundResource(isClipboard ? R.drawable.ws_toggle_active : R.drawable.ws_toggle_inactive);
        View view2 = this.togglePillField;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("togglePillField");
            throw null;
        }
        view2.setBackgroundResource(isClipboard ? R.drawable.ws_toggle_inactive : R.drawable.ws_toggle_active);
        TextView textView = this.togglePillClipboard;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("togglePillClipboard");
            throw null;
        }
        textView.setTextColor(isClipboard ? getColor(R.color.text_primary) : getColor(R.color.text_tertiary));
        TextView textView2 = this.togglePillField;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("togglePillField");
            throw null;
        }
        textView2.setTextColor(isClipboard ? getColor(R.color.text_tertiary) : getColor(R.color.text_primary));
        setSourceText(isClipboard ? clipboardText : fieldSourceText);
        SharedPreferences.Editor editor = getSharedPreferences("justsay_prefs", MODE_PRIVATE).edit();
        editor.putString("last_workspace_source", source);
        editor.apply();
    }

    /**
     * Does nothing while tts is null. Any throwable from the engine is swallowed, so callers never
     * see a failure from here.
     */
    public final void setTtsLanguage(Locale locale) {
        try {
            TextToSpeech textToSpeech = this.tts;
            if (textToSpeech == null) {
                return;
            }
            int res = textToSpeech.setLanguage(locale);
            // Missing data and unsupported languages are only logged; nothing falls back to another
            // language.
            if (res == TextToSpeech.LANG_NOT_SUPPORTED || res == TextToSpeech.LANG_MISSING_DATA) {
                Log.w("ShareActivity", "tts: locale " + locale.getLanguage() + " unavailable (code=" + res + ")");
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Decides what the screen shows from getIntent(). The checks run in this order: the
     * from_clipboard extra, a non-SEND action, the audio/ and image/ MIME prefixes, a stream that
     * looks like a document, and finally shared text. The first match returns, and each branch
     * sets the title and shows the workspace before loading content. resultIsTarget is reset up
     * front so the source side starts as the target.
     */
    public final void handleIncomingIntent() {
        boolean isEmpty;
        Object clipResult;
        EventBus.resultIsTarget = false;
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("from_clipboard", false)) {
            TextView textView = this.titleView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            textView.setText(getString(R.string.share_label));
            LinearLayout linearLayout = this.workspaceView;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("workspace");
                throw null;
            }
            linearLayout.setVisibility(View.VISIBLE);
            String clipFromClipboard = "";
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip != null && primaryClip.getItemCount() != 0) {
                    // Only the first clip item is read, and coerceToText turns non-text items such
                    // as URIs into text. A throwable anywhere in this block becomes a Failure and
                    // then an empty string, so an unreadable clipboard counts as empty.
                    CharSequence text = primaryClip.getItemAt(0).coerceToText(this);
                    clipFromClipboard = text.toString();
                    // Only clipboard text longer than 4000 characters goes through take with the
                    // 4000 limit.
                    if (clipFromClipboard.length() > 4000) {
                        clipFromClipboard = StringsKt.take(clipFromClipboard, 4000);
                    }
                }
                clipResult = clipFromClipboard;
            } catch (Throwable th) {
                clipResult = new Failure(th);
            }
            if (clipResult instanceof Failure) {
                clipResult = "";
            }
            clipboardText = (String) clipResult;
            // pendingFieldText is read once and then cleared, so a later intent that brings no new
            // field text sees an empty field source.
            String fieldText = EventBus.pendingFieldText;
            if (fieldText == null) {
                fieldText = "";
            }
            fieldSourceText = fieldText;
            EventBus.pendingFieldText = null;
            boolean hasClipboard = clipboardText.length() > 0;
            boolean hasField = fieldSourceText.length() > 0;
            // There are three outcomes. If both sources are present and differ, the toggle appears
            // and the last saved source is restored, defaulting to clipboard. If the clipboard is
            // empty, the field text is used, or the empty-clipboard status when that is empty too.
            // Otherwise the clipboard is used. For example, clipboard "abc" with field "abc" makes
            // isSame true and simply shows "abc" under the label.
            boolean isSame = hasClipboard && hasField && Intrinsics.areEqual(clipboardText, fieldSourceText);
            if (hasClipboard && hasField && !isSame) {
                View view = this.sourceLabel;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceLabel");
                    throw null;
                }
                view.setVisibility(View.GONE);
                View view2 = this.sourceToggle;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceToggle");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                View view3 = this.togglePillClipboard;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("togglePillClipboard");
                    throw null;
                }
                view3.setOnClickListener(new ShareClickListener(this, (byte) 9));
                View view4 = this.togglePillField;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("togglePillField");
                    throw null;
                }
                view4.setOnClickListener(new ShareClickListener(this, (byte) 10));
                SharedPreferences sharedPrefs = getSharedPreferences("justsay_prefs", MODE_PRIVATE);
                String lastSource = sharedPrefs.getString("last_workspace_source", "clipboard");
                if (lastSource == null) {
                    lastSource = "clipboard";
                }
                selectWorkspaceSource(lastSource);
                return;
            }
            // isSame can only be true when hasClipboard is, so this condition amounts to an empty
            // clipboard.
            if (!hasClipboard && !isSame) {
                if (hasField) {
                    showSourceLabel();
                    setSourceText(fieldSourceText);
                    return;
                }
                showSourceLabel();
                String emptyMessage = getString(R.string.share_workspace_clipboard_empty);
                showStatus(emptyMessage);
                return;
            }
            showSourceLabel();
            setSourceText(clipboardText);
            return;
        }
        Intent intent2 = getIntent();
        // A missing intent, or any action other than ACTION_SEND, just shows the empty workspace;
        // nothing is loaded into the source.
        if (!Intrinsics.areEqual(intent2 != null ? intent2.getAction() : null, Intent.ACTION_SEND)) {
            TextView textView2 = this.titleView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            textView2.setText(getString(R.string.share_label));
            LinearLayout linearLayout2 = this.workspaceView;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.VISIBLE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("workspace");
                throw null;
            }
        }
        String type = getIntent().getType();
        String audioType = type == null ? "" : type;
        // Audio starts the elapsed-time status before checking the stream, so a missing URI must
        // remove timerTick itself before showing the failure text.
        if (audioType.startsWith("audio/")) {
            TextView textView3 = this.titleView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            textView3.setText(getString(R.string.share_title_audio));
            String transcribingMessage = getString(R.string.share_transcribing);
            startStatusTimer(transcribingMessage);
            LinearLayout linearLayout3 = this.workspaceView;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("workspace");
                throw null;
            }
            linearLayout3.setVisibility(View.VISIBLE);
            Uri uri = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                // The URI goes to ShareIngestTask with code 2 under the share-transcribe name.
                // Images use code 0 and documents code 1.
                EventBus.runAsync("share-transcribe", new ShareIngestTask(this, uri, (byte) 2));
                return;
            }
            String audioFailedMessage = getString(R.string.share_audio_failed);
            ((Handler) timerHandlerHolder.getValue()).removeCallbacks(timerTick);
            showStatus(audioFailedMessage);
            return;
        }
        String type2 = getIntent().getType();
        String type3 = type2 == null ? "" : type2;
        // Images show no timer; a status appears here only when the stream is missing.
        if (type3.startsWith("image/")) {
            TextView textView4 = this.titleView;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            textView4.setText(getString(R.string.share_title_image));
            LinearLayout linearLayout4 = this.workspaceView;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("workspace");
                throw null;
            }
            linearLayout4.setVisibility(View.VISIBLE);
            Uri uri2 = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri2 == null) {
                String imageFailedMessage = getString(R.string.share_image_failed);
                showStatus(imageFailedMessage);
                return;
            }
            EventBus.runAsync("share-image", new ShareIngestTask(this, uri2, (byte) 0));
            return;
        }
        Intent intent3 = getIntent();
        // Document detection needs an EXTRA_STREAM and tries three tests in turn. First the
        // declared MIME type is checked against the fixed list or a text/ prefix. Next comes the
        // content resolver's type, with looser prefix and substring checks. Last is the file-name
        // extension from queryDisplayName. A text/plain share that carries a stream is therefore
        // treated as a document, while one with only EXTRA_TEXT has no stream and falls through to
        // the text path.
        Uri docUri = (Uri) intent3.getParcelableExtra(Intent.EXTRA_STREAM);
        boolean isDocument = false;
        if (docUri != null) {
            String originalMime = intent3.getType();
            if (originalMime == null) {
                originalMime = "";
            }
            String[] documentMimes = {"application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/rtf", "application/vnd.oasis.opendocument.text"};
            // Lower-casing with Locale.ROOT keeps the comparisons independent of the device
            // language.
            String mimeLc = originalMime.toLowerCase(Locale.ROOT);
            if (SetsKt.setOf(documentMimes).contains(mimeLc)) {
                isDocument = true;
            } else if (mimeLc.startsWith("text/")) {
                isDocument = true;
            } else {
                String contentMime = getContentResolver().getType(docUri);
                if (contentMime == null) {
                    contentMime = "";
                }
                Locale locale = Locale.ROOT;
                String contentMimeLc = contentMime.toLowerCase(locale);
                // Here startsWith also accepts a type with parameters after it, such as a charset
                // suffix. The contains checks match the Word and OpenDocument text subtypes
                // without needing their full names.
                if (contentMimeLc.startsWith("application/pdf") || contentMimeLc.startsWith("application/msword") || StringsKt.contains(contentMimeLc, "wordprocessingml", false) || contentMimeLc.equals("application/rtf") || StringsKt.contains(contentMimeLc, "opendocument.text", false) || contentMimeLc.startsWith("text/")) {
                    isDocument = true;
                } else {
                    // For example, a stream typed application/octet-stream whose display name is
                    // NOTES.MD is lower-cased to notes.md and counts as a document.
                    String displayName = queryDisplayName(docUri);
                    String nameLc = (displayName == null ? "" : displayName).toLowerCase(locale);
                    if (nameLc.endsWith(".pdf") || nameLc.endsWith(".doc") || nameLc.endsWith(".docx") || nameLc.endsWith(".rtf") || nameLc.endsWith(".odt") || nameLc.endsWith(".txt") || nameLc.endsWith(".md") || nameLc.endsWith(".csv")) {
                        isDocument = true;
                    } else {
                        isDocument = false;
                    }
                }
            }
        }
        if (isDocument) {
            TextView textView5 = this.titleView;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            textView5.setText(getString(R.string.share_title_document));
            LinearLayout linearLayout5 = this.workspaceView;
            if (linearLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("workspace");
                throw null;
            }
            linearLayout5.setVisibility(View.VISIBLE);
            String extractingMessage = getString(R.string.share_extracting_document);
            startStatusTimer(extractingMessage);
            Uri uri3 = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri3 == null) {
                String documentFailedMessage = getString(R.string.share_document_failed);
                showStatus(documentFailedMessage);
                return;
            }
            // Extraction is handed to ShareIngestTask with code 1 under the share-doc name.
            EventBus.runAsync("share-doc", new ShareIngestTask(this, uri3, (byte) 1));
            return;
        }
        // Everything left, including a stream that failed the document tests, is treated as shared
        // text; an empty EXTRA_TEXT there leaves the source empty.
        TextView textView6 = this.titleView;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        textView6.setText(getString(R.string.share_title_text));
        LinearLayout linearLayout6 = this.workspaceView;
        if (linearLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("workspace");
            throw null;
        }
        linearLayout6.setVisibility(View.VISIBLE);
        String extraText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (extraText == null) {
            extraText = "";
        }
        // Cleaning runs only for non-empty text. An empty extra skips straight to the URL check
        // and ends as an empty source.
        if (extraText.length() != 0) {
            // Strip tracking query parameters from shared links
            List<String> trackingParamList = CollectionsUtil.listOf(new String[]{"utm_[^=&\\s]+", "fbclid", "gclid", "igshid", "mc_cid", "mc_eid", "ref_src", "ref", "_ga", "yclid", "msclkid", "vero_id", "trk", "ga_source"});
            // Joins the keys with "|" into one alternation. The utm_ entry is itself a pattern, so
            // it covers every key that starts with utm_.
            String trackingParams = Joiner.join(trackingParamList, "|", null, null, null, 62);
            // Group 1 captures the "?" or "&" before the key. The value runs to the next "&" or
            // whitespace, and "(?i)" makes keys like UTM_SOURCE match too. For example,
            // "a?utm_source=x&id=5" becomes "a?&id=5" here, and the clean-up below turns it into "a?id=5".
            Pattern pattern = Pattern.compile("(?i)([?&])(?:" + trackingParams + ")=[^&\\s]*");
            String input = extraText;
            Matcher matcher = pattern.matcher(input);
            // The loop copies the text between matches and replaces each match with its group 1.
            // Only the key=value part is removed, and the separator before it stays for the
            // clean-up steps.
            MatcherMatchResult match = !matcher.find(0) ? null : new MatcherMatchResult(matcher, input);
            if (match != null) {
                StringBuilder sb = new StringBuilder(input.length());
                int lastEnd = 0;
                do {
                    Matcher matcher3 = (Matcher) match.matcher;
                    int start = matcher3.start();
                    int end = matcher3.end();
                    // Ranges are inclusive, so lastEnd is set one past the last matched index and
                    // the next copy starts right after the match.
                    IntRange range = end <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start, end - 1);
                    sb.append(input, lastEnd, range.getFirst());
                    GroupValues groupValues = (GroupValues) match.groupValues;
                    if (groupValues == null) {
                        groupValues = new GroupValues(match);
                        match.groupValues = groupValues;
                    }
                    int i = 1;
                    // Keep the leading "?" or "&" of the removed parameter
                    sb.append((CharSequence) groupValues.get(1));
                    Matcher matcher4 = (Matcher) match.matcher;
                    int start2 = matcher4.start();
                    int end2 = matcher4.end();
                    IntRange range2 = end2 <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start2, end2 - 1);
                    lastEnd = range2.getLast() + 1;
                    CharSequence charSequence = (CharSequence) match.input;
                    Matcher matcher5 = (Matcher) match.matcher;
                    int end3 = matcher5.end();
                    // After an empty match the next search starts one position further on so it
                    // cannot stall. These matches always contain a separator and "=", so the
                    // search resumes exactly at the match end.
                    if (end3 != matcher5.start()) {
                        i = 0;
                    }
                    int nextSearchIndex = end3 + i;
                    if (nextSearchIndex <= charSequence.length()) {
                        Matcher nextMatcher = matcher5.pattern().matcher(charSequence);
                        match = !nextMatcher.find(nextSearchIndex) ? null : new MatcherMatchResult(nextMatcher, charSequence);
                    } else {
                        match = null;
                    }
                    // Stops once the whole input is consumed; otherwise the text after the last
                    // match is appended below.
                    if (lastEnd >= input.length()) {
                        break;
                    }
                } while (match != null);
                if (lastEnd < input.length()) {
                    sb.append(input, lastEnd, input.length());
                }
                extraText = sb.toString();
            } else {
                extraText = input.toString();
            }
            // The order of these steps matters. Runs of "&" are collapsed first, then "?&", then a
            // "?" or "&" left dangling before whitespace, a quote, ">" or the end. For example,
            // "a?id=5&fbclid=z" becomes "a?id=5&" above and ends as "a?id=5" after these steps.
            String cleaned = Pattern.compile("&+").matcher(extraText).replaceAll("&");
            cleaned = Pattern.compile("\\?&").matcher(cleaned).replaceAll("?");
            cleaned = Pattern.compile("[?&](?=[\\s\"'>]|$)").matcher(cleaned).replaceAll("");
            // Three or more newlines collapse to one blank line, then both ends are trimmed.
            cleaned = Pattern.compile("\n{3,}").matcher(cleaned).replaceAll("\n\n");
            extraText = StringsKt.trim(cleaned).toString();
            // Drop a trailing link on its own line unless it is the only content
            String withoutLink = Pattern.compile("\\s*\\n+\\s*https?://\\S+\\s*$").matcher(extraText).replaceAll("");
            String trimmed = StringsKt.trim(withoutLink).toString();
            // If dropping the trailing link would leave nothing, the original is kept, so a
            // link-only share still reaches the URL check below.
            if (trimmed.length() > 0) {
                extraText = trimmed;
            }
            Pair[] pairs = new Pair[7];
            pairs[0] = new Pair('"', '"');
            pairs[1] = new Pair('\'', '\'');
            pairs[2] = new Pair('\u201c', '\u201d');
            pairs[3] = new Pair('\u2018', '\u2019');
            pairs[4] = new Pair('\u00ab', '\u00bb');
            pairs[5] = new Pair('\u201e', '\u201c');
            pairs[6] = new Pair('\u300c', '\u300d');
            // Each opening quote maps to its closing partner. „ pairs with “, which differs from
            // the “ ” pair, and 「 pairs with 」.
            Map quotePairs = MapsKt.mapOf(pairs);
            // Remove up to three levels of surrounding quotes
            for (int iteration = 0; iteration < 3 && extraText.length() >= 2; iteration++) {
                if (extraText.length() == 0) {
                    throw new NoSuchElementException("Char sequence is empty.");
                }
                Character closingQuote = (Character) quotePairs.get(extraText.charAt(0));
                if (closingQuote == null) {
                    break;
                }
                if (extraText.length() == 0) {
                    throw new NoSuchElementException("Char sequence is empty.");
                }
                if (extraText.charAt(extraText.length() - 1) != closingQuote.charValue()) {
                    break;
                }
                extraText = StringsKt.trim(extraText.substring(1, extraText.length() - 1)).toString();
            }
        }
        // The URL test runs on a trimmed copy and needs the whole text to be one http or https
        // token with no whitespace. Text with a word before the link stays plain text.
        String url = StringsKt.trim(extraText).toString();
        if (url.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        String validUrl = null;
        if (!isEmpty) {
            Pattern urlPattern = Pattern.compile("^https?://[^\\s]+$");
            if (urlPattern.matcher(url).matches()) {
                validUrl = url;
            }
        }
        // A link clears the source, shows the extracting status and passes the URL to
        // BackgroundTask with code 3 under the url-extract name. No source text is set on this
        // path.
        if (validUrl != null) {
            TextView textView7 = this.titleView;
            if (textView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            textView7.setText(getString(R.string.share_title_link));
            String extractingLinkMessage = getString(R.string.share_extracting_link);
            showStatus(extractingLinkMessage);
            setSourceText("");
            EventBus.runAsync("url-extract", new BackgroundTask(this, validUrl, (byte) 3));
            return;
        }
        // Anything that is not a single link, empty text included, becomes the source exactly as
        // cleaned above.
        setSourceText(extraText);
    }

    /**
     * Replaces the primary clip with a plain-text clip labelled JustSay and confirms with a short
     * toast. The text is copied as given, even when it is empty.
     */
    public final void copyToClipboard(String text) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("JustSay", text));
        Toast.makeText(this, getString(R.string.share_copy_done), Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts letters in the first 400 characters into five script buckets: Cyrillic, CJK
     * ideographs, kana, Hangul syllables and ASCII Latin. It picks a locale by fixed priority. Any
     * kana gives Japanese and any Hangul gives Korean. Ideographs outnumbering both Latin and
     * Cyrillic give Simplified Chinese, Cyrillic outnumbering Latin gives Russian, and any Latin
     * letter gives English. Digits, punctuation and other scripts count nowhere. For example,
     * "Привет world" counts 6 Cyrillic and 5 Latin and returns ru.
     */
    public final Locale detectLocale(String text) {
        int cyrillic = 0;
        int cjk = 0;
        int hiragana = 0;
        int hangul = 0;
        int latin = 0;
        int limit = Math.min(text.length(), 400);
        for (int idx = 0; idx < limit; idx++) {
            char ch = text.charAt(idx);
            if ('\u0400' <= ch && ch < '\u0500') {
                cyrillic++;
            } else if ('\u4e00' <= ch && ch < '\ua000') {
                cjk++;
            } else {
                if ('\u3040' <= ch && ch < '\u3100') {
                    hiragana++;
                } else if ('\uac00' <= ch && ch < '\ud7a4') {
                    hangul++;
                } else if (('A' <= ch && ch < '[') || ('a' <= ch && ch < '{')) {
                    latin++;
                }
            }
        }
        // Kana and Hangul win on a single character, so Japanese text full of ideographs still
        // returns Japanese. For example, "東京タワー" counts 2 ideographs and 3 kana and gives
        // Japanese.
        if (hiragana > 0) {
            return Locale.JAPANESE;
        }
        if (hangul > 0) {
            return Locale.KOREAN;
        }
        // A tie is not enough: with 3 ideographs and 3 Latin letters this test fails, and with no
        // more Cyrillic the result is English.
        if (cjk > latin && cjk > cyrillic) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (cyrillic > latin) {
            return new Locale("ru");
        }
        if (latin > 0) {
            return Locale.ENGLISH;
        }
        // Text with no counted letters, such as digits only or an empty string, takes the first
        // locale of the current configuration, or English when that is null.
        Locale configLocale = getResources().getConfiguration().getLocales().get(0);
        if (configLocale == null) {
            configLocale = Locale.ENGLISH;
        }
        return configLocale;
    }
}
