/*
 * Runs the app's main screen: a hub of pages for keyboard, style, speech, language, account and
 * help, plus setup steps that walk the user through enabling and selecting this package's input
 * method. onCreate looks up and wires every view once, sets up billing, then handles sign-in and
 * e-mail deep links; onResume registers a watcher on the default-input-method setting, starts the
 * background account check, the version check and the review prompt, and refreshes the setup
 * steps. refreshLoginStatus is written to run off the UI thread: it blocks on HTTP calls that
 * carry stored cookies and hands each result to the UI through runOnUiThread. The "justsay_prefs"
 * SharedPreferences file is the shared state: the stored email and guest flag decide what is shown
 * and what Back does, and keys such as input_mode, mic_mode, kb_panels, step3_mode and locale hold
 * the user's choices.
 */
package com.galradex.justsay;

import android.app.Dialog;
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallTask;
import unnamed.ActionClickListener;
import unnamed.ActivityDismissListener;
import unnamed.ActivityUpdateRunnable;
import unnamed.AlternateBillingConnection;
import unnamed.AppInit;
import unnamed.ArrayCollection;
import unnamed.BaseActivity;
import unnamed.BillingBuilder;
import unnamed.BillingConnection;
import unnamed.BillingLog;
import unnamed.BillingManager;
import unnamed.BillingStartListener;
import unnamed.ClickHandler;
import unnamed.Closer;
import unnamed.CollectionSizes;
import unnamed.CollectionsUtil;
import unnamed.CommandItem;
import unnamed.CommonUtils;
import unnamed.CompatUtils;
import unnamed.DialogBuilder;
import unnamed.AlertBuilder;
import unnamed.DismissClick;
import unnamed.DispatchRunnable2;
import unnamed.Failure;
import unnamed.FeedbackSendListener;
import unnamed.FunctionRef;
import unnamed.HubPage;
import unnamed.InputModeClickListener;
import unnamed.InsetsListener;
import unnamed.KeyboardUtils;
import unnamed.Joiner;
import unnamed.KeyboardVendor;
import unnamed.LanguageLabeler;
import unnamed.LanguagePickListener;
import unnamed.LanguagePrefs;
import unnamed.LanguageUtils;
import unnamed.ApiCall;
import unnamed.MicPermissionCallback;
import unnamed.MainActivityTask;
import unnamed.MainRunnable;
import unnamed.MeResult;
import unnamed.MeStatus;
import unnamed.NavClickListener;
import unnamed.NightMode;
import unnamed.EmptyList;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Onboarding;
import unnamed.PasswordTextWatcher;
import unnamed.PendingPurchasesConfig;
import unnamed.PermissionContract;
import unnamed.ActivityRef;
import unnamed.Readers;
import unnamed.ResetPasswordClickListener;
import unnamed.ResultLauncher;
import unnamed.ResultUtils;
import unnamed.SegmentClickListener;
import unnamed.SettingsChangeHandler;
import unnamed.SettingsContentObserver;
import unnamed.SettingsToggleListener;
import unnamed.SignedIn;
import unnamed.SimpleCallback;
import unnamed.StateApplyRunnable;
import unnamed.StringUtils;
import unnamed.Task;
import unnamed.TaskClickListener;
import unnamed.TaskRunnable;
import unnamed.TextCharsets;
import unnamed.ThemeHelper;
import unnamed.ToggleState;
import unnamed.TtsSpeedSeekListener;
import unnamed.UrlBuilder;
import unnamed.UserState;
import unnamed.ValuePair;
import unnamed.ValueTriple;
import unnamed.VersionCheckCallback;
import unnamed.VersionCheckTask;
import unnamed.ViewRefresher;
import unnamed.ActionRunnable;
import unnamed.VolumeSeekListener;
import unnamed.WindowInsetsBinding;
import unnamed.WindowInsetsRequest;

/**
 * View fields are looked up once in onCreate and are null before it runs, so methods that touch
 * them assume the layout is set. The volatile flags loggedIn, guestStarted and updatingTts are
 * read and written from both background tasks and the UI thread.
 */
public final class MainActivity extends BaseActivity {
    public List otherStyleEntries;
    public TextView step2Title;
    public TextView step2RequiredHint;
    public TextView step3Title;
    /**
     * Vocabulary text for the third style tab; null means the server sent no vocabulary block, and
     * selectStyleTab then falls back from tab 2 to tab 0.
     */
    public String vocabText;
    public CardView step3Card;
    /**
     * Length limit applied to the dictation and commands editors; a value of zero or below leaves
     * the editor's existing filters in place.
     */
    public int dictationMaxLength;
    public WebView step3Anim;
    public Button step3Toggle;
    /**
     * Selected style tab: 0 dictation, 1 commands, 2 vocabulary. Values 0 and 1 double as indexes
     * into styleEntries.
     */
    public byte styleTab;
    public boolean styleChanged;
    public CardView tryItCard;
    /**
     * True only while selectStyleTab fills the editor itself, so updateStyleSwitchState does not
     * treat that text as user typing and auto-check the switch.
     */
    public boolean suppressStyleWatch;
    public Button btnSignin;
    public Button btnSigninGoogle;
    public Button btnSetPassword;
    /**
     * Last account bound by bindAccount; null when signed out. refreshHub reads it to build the
     * account row summary.
     */
    public UserState accountInfo;
    public Button btnEnableKb;
    /**
     * When false, the hub's style row shows the premium label instead of the on/off summary.
     */
    public boolean styleAvailable;
    public Button btnSwitchKb;
    /**
     * Whether this package was the default IME on the last refreshSwitchCard call; null until the
     * first call, so that call always counts as a change.
     */
    public Boolean imeSelectedState;
    public LinearLayout loginForm;
    public LinearLayout loginLinks;
    /**
     * Set once a signed-in result arrives; while true, a 401 signs out at once instead of getting
     * the grace retry in refreshLoginStatus.
     */
    public volatile boolean loggedIn;
    public EditText loginEmail;
    /**
     * Stops applyAccountState from starting more than one guest-start task; cleared in onResume
     * and whenever an account is applied.
     */
    public volatile boolean guestStarted;
    public EditText loginPassword;
    /**
     * Pairs the observer registration in onResume with the unregistration in onPause so neither
     * runs twice.
     */
    public boolean observerRegistered;
    public TextView loginError;
    public TextView btnToggleRegister;
    public TextView btnForgot;
    public CardView updateBanner;
    public TextView updateText;
    public Button btnUpdateInstall;
    public Button btnUpdateDismiss;
    public SwipeRefreshLayout mainSwipeRefresh;
    public CardView accountCard;
    public TextView accountPlan;
    public TextView accountUsage;
    public UsagePieView accountUsagePie;
    public TextView accountCmdUsage;
    public UsagePieView accountCmdUsagePie;
    public TextView accountTrial;
    public Button btnAccountManage;
    public Button btnAccountAdmin;
    public Button btnAccountSignout;
    public Button btnAccountDelete;
    public CardView ttsCard;
    public CardView ttsHeaderCard;
    public ImageView ttsChevron;
    public CardView accountHeaderCard;
    public ImageView accountChevron;
    public SwitchCompat ttsEnableSwitch;
    public SeekBar ttsSpeedSeek;
    public TextView ttsSpeedValue;
    /**
     * True only while setTtsState pushes server values into the TTS switch and seek bar.
     */
    public volatile boolean updatingTts;
    /**
     * Built at the end of onCreate; onDestroy ends its connection.
     */
    public BillingManager billing;
    /**
     * Set in onCreate when the launch came from a sign-in, verify or reset link; while true,
     * onResume skips its startup checks.
     */
    public boolean launchedFromLink;
    /**
     * Makes requestMicPermission act once per activity instance.
     */
    public boolean micPermissionRequested;
    public TextView step1Status;
    /**
     * Exactly two CommandItems from parseStyleEntries, dictation at index 0 and commands at index
     * 1; null until style data arrives, which refreshHub and selectStyleTab both check.
     */
    public ArrayList styleEntries;
    /**
     * Plan code of the current account, reset to "free" when applyAccountState gets no account.
     */
    public String planCode = "free";
    public String loginMode = "login";
    public final ResultLauncher permissionLauncher;
    public final ResultLauncher micPermissionLauncher;
    /**
     * Extra dictation toggles; null when the style response lacks either required key, which hides
     * the whole switch block in updateVocabSwitches.
     */
    public ToggleState styleOptions;
    public List kbPanelChoices;
    /**
     * Defaults to 1000, the same fallback refreshLoginStatus uses when "vocab_max" is missing.
     */
    public int vocabMaxLength;
    /**
     * Page now on screen; saved in onSaveInstanceState and checked by onBackPressed, which returns
     * to the hub from any other page.
     */
    public HubPage currentPage;
    /**
     * Watcher for the secure default-input-method setting, registered in onResume only when the
     * switch card exists and removed in onPause.
     */
    public final SettingsContentObserver settingsObserver;

    public MainActivity() {
        // Both permission launchers are registered in the constructor, before any lifecycle
        // callback runs; micPermissionLauncher is the one requestMicPermission launches.
        PermissionContract contract = new PermissionContract((byte) 1);
        permissionLauncher = registerForResult(new MicPermissionCallback(this), contract);
        PermissionContract contract1 = new PermissionContract((byte) 1);
        micPermissionLauncher = registerForResult(new SimpleCallback((byte) 1), contract1);
        kbPanelChoices = EmptyList.INSTANCE;
        vocabMaxLength = 1000;
        currentPage = HubPage.HUB;
        // The observer gets a Handler bound to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        settingsObserver = new SettingsContentObserver(this, handler, (byte) 1);
    }

    /**
     * Turns a server timestamp into whole days from now, or null when it cannot be parsed; any
     * exception, including a null argument, also yields null.
     */
    public static Integer parseDaysUntil(String s) {
        try {
            // A space between date and time is turned into 'T' so both "date time" and "dateTtime"
            // forms match one pattern.
            String normalized = s.replace(' ', 'T');
            // The pattern has no zone field, so a trailing Z is cut off and UTC is set on the
            // format instead.
            String trimmed = normalized.endsWith("Z") ? normalized.substring(0, normalized.length() - 1) : normalized;
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(trimmed);
            if (date != null) {
                // Integer division truncates toward zero: an end 36 hours ahead gives 1, and one
                // 12 hours past gives 0, so callers testing for a value of at least 0 still show a
                // trial that ended less than a day ago; 30 hours past gives -1.
                return (int) ((date.getTime() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Highlights one of the two input-mode buttons from the stored "input_mode"; any value other
     * than "tap", including null, counts as hold. It then refreshes the try-it hint and the hub,
     * because both show the input mode.
     */
    public static final void applyInputModeButtons(MainActivity activity, Button holdButton, Button tapButton) {
        String mode = activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("input_mode", "hold");
        boolean tap = (mode != null ? mode : "hold").equals("tap");
        holdButton.setBackgroundResource(tap ? R.drawable.segment_inactive : R.drawable.segment_active);
        holdButton.setTextColor(activity.getColor(tap ? R.color.text_secondary : android.R.color.white));
        tapButton.setBackgroundResource(!tap ? R.drawable.segment_inactive : R.drawable.segment_active);
        tapButton.setTextColor(activity.getColor(!tap ? R.color.text_secondary : android.R.color.white));
        activity.updateTryItHint();
        activity.refreshHub();
    }

    /**
     * Each list item pairs a mode string with its Button. A stored value other than "enhanced",
     * including none, selects "standard".
     */
    public static final void applyMicModeButtons(MainActivity activity, List list, int padding) {
        String stored = activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("mic_mode", null);
        String selected = "enhanced";
        if (!Intrinsics.areEqual(stored, "enhanced")) {
            selected = "standard";
        }
        for (ValuePair choice : (List<ValuePair>) list) {
            String mode = (String) choice.first;
            Button button = (Button) choice.second;
            boolean active = Intrinsics.areEqual(mode, selected);
            button.setSelected(active);
            button.setBackgroundResource(active ? R.drawable.segment_active : R.drawable.segment_inactive);
            // Setting a background can replace a view's padding with the drawable's, so horizontal
            // padding is set again after it; this runs for active and inactive buttons alike.
            button.setPaddingRelative(padding, button.getPaddingTop(), padding, button.getPaddingBottom());
            button.setTextColor(activity.getColor(active ? android.R.color.white : R.color.text_secondary));
        }
    }

    /**
     * Only "voice" and "letters" are kept as stored; anything else, including no value, selects
     * "both". Buttons are styled the same way as in applyMicModeButtons.
     */
    public static final void applyKbPanelButtons(MainActivity activity, List list, int padding) {
        String panels = activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("kb_panels", null);
        if (!Intrinsics.areEqual(panels, "voice") && !Intrinsics.areEqual(panels, "letters")) {
            panels = "both";
        }
        for (ValuePair choice : (List<ValuePair>) list) {
            String mode = (String) choice.first;
            Button button = (Button) choice.second;
            boolean active = Intrinsics.areEqual(mode, panels);
            button.setSelected(active);
            button.setBackgroundResource(active ? R.drawable.segment_active : R.drawable.segment_inactive);
            button.setPaddingRelative(padding, button.getPaddingTop(), padding, button.getPaddingBottom());
            button.setTextColor(activity.getColor(active ? android.R.color.white : R.color.text_secondary));
        }
    }

    /**
     * Sorts the account check into three outcomes: 401 gives UNAUTHORIZED, a usable 2xx body gives
     * SignedIn, and everything else gives TRANSIENT. Reading or JSON parse errors propagate;
     * refreshLoginStatus catches them and treats them as transient too.
     */
    public static MeResult fetchMeResult(HttpURLConnection connection) throws IOException, JSONException {
        MeStatus transientResult = MeStatus.TRANSIENT;
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return MeStatus.UNAUTHORIZED;
        }
        if (200 <= responseCode && responseCode < 300) {
            InputStream inputStream = connection.getInputStream();
            Charset charset = TextCharsets.UTF_8;
            String body;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192)) {
                body = Readers.readText(reader);
            }
            JSONObject json = new JSONObject(body);
            // A 2xx reply whose body lacks "ok": true is not a sign-out, only a transient state
            // that leaves the UI alone.
            if (!json.optBoolean("ok", false)) {
                Log.w("MainActivity", "me check ok=false in body \u2014 transient");
                return transientResult;
            }
            JSONObject user = json.optJSONObject("user");
            if (user != null) {
                boolean isGuest = user.optBoolean("is_guest", false);
                String email;
                // Guests carry an empty email; a non-guest needs a non-empty email that is not the
                // literal text "null", or the whole result is transient.
                if (isGuest) {
                    email = "";
                } else {
                    email = user.optString("email", "");
                    if (email.length() <= 0 || email.equals("null")) {
                        email = null;
                    }
                    if (email == null) {
                        return transientResult;
                    }
                }
                JSONObject transcribeQuota = user.optJSONObject("transcribe_quota");
                Object capValue;
                if (transcribeQuota != null) {
                    capValue = transcribeQuota.opt("cap_min");
                } else {
                    capValue = null;
                }
                Integer capMin;
                // A missing or JSON-null cap becomes a null Integer, which bindAccount and
                // refreshHub show as unlimited; a present but non-numeric value becomes 0; a
                // number is truncated, so 59.9 gives 59.
                if (capValue != null && !capValue.equals(JSONObject.NULL)) {
                    Number number;
                    if (capValue instanceof Number) {
                        number = (Number) capValue;
                    } else {
                        number = null;
                    }
                    capMin = number != null ? number.intValue() : 0;
                } else {
                    capMin = null;
                }
                JSONObject commandQuota = user.optJSONObject("command_quota");
                Object cmdCapValue;
                if (commandQuota != null) {
                    cmdCapValue = commandQuota.opt("cap");
                } else {
                    cmdCapValue = null;
                }
                Integer cmdCap;
                // Same rule as the transcription cap: null means unlimited, non-numeric means 0.
                if (cmdCapValue != null && !cmdCapValue.equals(JSONObject.NULL)) {
                    Number number;
                    if (cmdCapValue instanceof Number) {
                        number = (Number) cmdCapValue;
                    } else {
                        number = null;
                    }
                    cmdCap = number != null ? number.intValue() : 0;
                } else {
                    cmdCap = null;
                }
                String displayName = user.optString("display_name", "");
                if (displayName.length() <= 0 || displayName.equals("null")) {
                    displayName = null;
                }
                // An empty or "null" display name ends as "", and bindAccount then shows the email
                // instead.
                String name = displayName == null ? "" : displayName;
                String plan = user.optString("plan", "free");
                String planLabel = user.optString("plan_label", "Free");
                int usedMin = transcribeQuota != null ? transcribeQuota.optInt("used_min", 0) : 0;
                int cmdUsed = commandQuota != null ? commandQuota.optInt("used", 0) : 0;
                boolean inTrial = user.optBoolean("in_trial", false);
                String trialValue = user.optString("trial_ends_at", "");
                // An empty or "null" trial end becomes null, which hides the trial line and the
                // trial summary.
                String trialEndsAt = trialValue.length() > 0 && !trialValue.equals("null") ? trialValue : null;
                boolean isAdmin = user.optBoolean("is_admin", false);
                // has_password defaults to true, so a reply without the key never shows the
                // set-password button, which applyAccountState shows only when has_google is true
                // and has_password is false.
                boolean hasPassword = user.optBoolean("has_password", true);
                boolean hasGoogle = user.optBoolean("has_google", false);
                UserState state = new UserState(email, name, plan, planLabel, usedMin, capMin, cmdUsed, cmdCap,
                        inTrial, trialEndsAt, isAdmin, hasPassword, hasGoogle, isGuest);
                return new SignedIn(state);
            }
            return transientResult;
        }
        Log.w("MainActivity", "me check HTTP " + responseCode + " \u2014 treating as transient");
        return transientResult;
    }

    /**
     * Always returns exactly two items, dictation then commands, so index 0 and 1 are safe for
     * callers. A null object or a missing entry gives text "" and enabled true; it is used both on
     * the top-level style reply and on its "other" sub-object.
     */
    public static ArrayList parseStyleEntries(JSONObject object) {
        Iterable keys = CollectionsUtil.listOf(new String[]{"dictation", "commands"});
        int capacity = CollectionSizes.sizeOrDefault(keys);
        ArrayList list = new ArrayList<>(capacity);
        for (String key : (Iterable<String>) keys) {
            JSONObject entry;
            if (object != null) {
                entry = object.optJSONObject(key);
            } else {
                entry = null;
            }
            String text = "";
            if (entry != null) {
                String value = entry.optString("text", "");
                if (value != null) {
                    text = value;
                }
            }
            boolean enabled = true;
            if (entry != null) {
                enabled = entry.optBoolean("on", true);
            }
            CommandItem item = new CommandItem();
            item.text = text;
            item.enabled = enabled;
            list.add(item);
        }
        return list;
    }

    /**
     * Builds a title-less dialog from dialog_confirm: cancel only dismisses, and the confirm
     * button gets a listener holding the dialog and onConfirm.
     */
    public static void showConfirmDialog(MainActivity activity, String title, String message, String confirmText,
            Task onConfirm) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        ((TextView) view.findViewById(R.id.confirm_title)).setText(title);
        ((TextView) view.findViewById(R.id.confirm_message)).setText(message);
        Button button = (Button) view.findViewById(R.id.confirm_ok);
        button.setText(confirmText);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves the layout's own background as the visible
            // one; the full-width layout is set after setContentView, once the window holds the
            // view.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((Button) view.findViewById(R.id.confirm_cancel)).setOnClickListener(new DismissClick(dialog, (byte) 5));
        button.setOnClickListener(new ActionClickListener(dialog, onConfirm, (byte) 4));
        dialog.show();
    }

    /**
     * Save is enabled only when both fields have at least 8 characters and match: "abcdefgh" and
     * "abcdefgh" enable it, while "abcdefgh" and "abcdefg" keep it at 40% alpha and disabled. The
     * mismatch error appears only once the confirm field has text, so typing the first field alone
     * never shows it.
     */
    public static final void updateResetButtonState(EditText input, EditText confirm, Button save, TextView error,
            MainActivity activity) {
        Editable inputText = input.getText();
        String confirmValue = null;
        String inputValue;
        if (inputText != null) {
            inputValue = inputText.toString();
        } else {
            inputValue = null;
        }
        if (inputValue == null) {
            inputValue = "";
        }
        Editable confirmText = confirm.getText();
        if (confirmText != null) {
            confirmValue = confirmText.toString();
        }
        if (confirmValue == null) {
            confirmValue = "";
        }
        boolean valid = inputValue.length() >= 8 && confirmValue.length() >= 8 && inputValue.equals(confirmValue);
        save.setEnabled(valid);
        save.setAlpha(valid ? 1.0F : 0.4F);
        if (confirmValue.length() > 0 && !inputValue.equals(confirmValue)) {
            error.setText(activity.getString(R.string.reset_dialog_mismatch));
            error.setVisibility(View.VISIBLE);
            return;
        }
        error.setText("");
        error.setVisibility(View.GONE);
    }

    /**
     * Flips a section between shown and gone and turns its chevron over 150 ms: 90 degrees when
     * opening, 0 when closing.
     */
    public static void toggleExpand(View view, ImageView chevron) {
        boolean visible = view.getVisibility() == View.VISIBLE;
        view.setVisibility(visible ? View.GONE : View.VISIBLE);
        chevron.animate().rotation(visible ? 0.0F : 90.0F).setDuration(150L).start();
    }

    /**
     * Collects every Set-Cookie value from the response and stores each in the WebView
     * CookieManager under url, then flushes so they reach persistent storage. Nothing is written
     * when the response has none.
     */
    public static void storeCookies(HttpURLConnection connection, String url) {
        ArrayList list = new ArrayList<>();
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            // getHeaderFields maps the status line under a null key, hence the null check before
            // the case-insensitive name match.
            if (key != null && key.equalsIgnoreCase("Set-Cookie") && value != null) {
                list.addAll(value);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object cookie = list.get(i);
            i++;
            cookieManager.setCookie(url, (String) cookie);
        }
        cookieManager.flush();
    }

    /**
     * Reads the stored "locale"; when it is empty, the system language tag is normalized, falling
     * back to "en" if that yields null. Returns the language's own name with its first letter
     * titlecased, so a lowercase native name gets a capital first letter, or an empty string when
     * the tag has no display name.
     */
    public final String currentLanguageName() {
        SharedPreferences sharedPreferences = getSharedPreferences("justsay_prefs", MODE_PRIVATE);
        String tag = "";
        String stored = sharedPreferences.getString("locale", "");
        if (stored != null) {
            tag = stored;
        }
        if (tag.length() <= 0) {
            String systemTag = Locale.getDefault().toLanguageTag();
            tag = LanguageUtils.normalizeLanguageTag(systemTag);
            if (tag == null) {
                tag = "en";
            }
        }
        Locale locale = Locale.forLanguageTag(tag);
        String displayLanguage = locale.getDisplayLanguage(locale);
        if (displayLanguage.length() > 0) {
            StringBuilder builder = new StringBuilder();
            char first = displayLanguage.charAt(0);
            return builder.append(Character.isLowerCase(first) ? (Object) CompatUtils.titlecase(first, locale)
                    : (Object) String.valueOf(first)).append(displayLanguage.substring(1)).toString();
        }
        return displayLanguage;
    }

    /**
     * GETs the style settings with stored cookies and 5-second timeouts. A non-2xx status or any
     * exception while reading or parsing returns null, and the connection is always closed in
     * finally; errors from building or opening the URL happen before the try and propagate.
     */
    public final JSONObject fetchStyle() throws IOException {
        String base = StringUtils.trimEnd("https://app.example", '/');
        URLConnection connection = new URL(UrlBuilder.buildUrl(base, "/api?action=style_get")).openConnection();
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setRequestMethod("GET");
        http.setConnectTimeout(5000);
        http.setReadTimeout(5000);
        LanguageUtils.addCookieHeader(this, http, base);
        try {
            int responseCode = http.getResponseCode();
            if (200 > responseCode || responseCode >= 300) {
                return null;
            }
            InputStream inputStream = http.getInputStream();
            Charset charset = TextCharsets.UTF_8;
            String body;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192)) {
                body = Readers.readText(reader);
            }
            return new JSONObject(body);
        } catch (Exception e) {
            Log.i("MainActivity", "fetchStyle: " + e.getMessage());
            return null;
        } finally {
            http.disconnect();
        }
    }

    /**
     * Acts only on ACTION_VIEW https links to the app's host that carry a non-empty token. A path
     * starting with /reset opens the new-password dialog bound to that token, and one starting
     * with /verify starts a background verify-email task.
     */
    public final void handleResetLink(Intent intent) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (data != null && Intrinsics.areEqual(data.getScheme(), "https") && Intrinsics.areEqual(data.getHost(), "app.example")) {
                String token = data.getQueryParameter("token");
                if (token != null && token.length() != 0) {
                    String path = data.getPath();
                    if (path != null && path.startsWith("/reset")) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_reset_password, null);
                        EditText input = (EditText) view.findViewById(R.id.reset_password_input);
                        EditText confirm = (EditText) view.findViewById(R.id.reset_password_confirm);
                        TextView error = (TextView) view.findViewById(R.id.reset_password_error);
                        Button save = (Button) view.findViewById(R.id.reset_save);
                        View cancel = view.findViewById(R.id.reset_cancel);
                        Dialog dialog = new Dialog(this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        Window window1 = dialog.getWindow();
                        if (window1 != null) {
                            window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // The dismiss listener gets the activity, so closing the dialog by any
                        // route reaches it.
                        dialog.setOnDismissListener(new ActivityDismissListener(this));
                        // One watcher is added to both fields, so editing either re-checks the
                        // pair; the direct call below sets the starting state before any typing.
                        PasswordTextWatcher watcher = new PasswordTextWatcher(input, confirm, save, error, this);
                        input.addTextChangedListener(watcher);
                        confirm.addTextChangedListener(watcher);
                        updateResetButtonState(input, confirm, save, error, this);
                        cancel.setOnClickListener(new DismissClick(dialog, (byte) 1));
                        save.setOnClickListener(
                                new ResetPasswordClickListener(input, confirm, dialog, this, token, save, error));
                        dialog.show();
                        // Focus and the visible soft-input mode are applied after show, so the
                        // keyboard opens on the new-password field.
                        input.requestFocus();
                        Window window2 = dialog.getWindow();
                        if (window2 != null) {
                            window2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    } else {
                        String path1 = data.getPath();
                        if (path1 != null && path1.startsWith("/verify")) {
                            CommonUtils.runInBackground("verify-email", new ApiCallTask(this, token, (byte) 4));
                        }
                    }
                    // Any token link is cleared here, even one with another path, so a later pass
                    // over the same Intent does not open the dialog or verify again.
                    intent.setAction(null);
                    intent.setData(null);
                }
            }
        }
    }

    public final void handleAuthIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null && Intrinsics.areEqual(data.getScheme(), "justsay") && Intrinsics.areEqual(data.getHost(), "auth")) {
                String token = data.getQueryParameter("token");
                if (token != null && token.length() != 0) {
                    intent.setAction(null);
                    intent.setData(null);
                    Toast.makeText(this, R.string.auth_signing_in_toast, Toast.LENGTH_SHORT).show();
                    CommonUtils.runInBackground("exchange", new ApiCallTask(this, token, (byte) 0));
                }
            }
        }
    }

    /**
     * Returns the whole minutes left before another mail may go to the same address, or 0. It
     * applies only when the trimmed, lowercased email equals the stored "last_mail_email"; a
     * missing "last_mail_ms" reads as 0, which makes elapsed huge and the result 0.
     */
    public final int mailCooldownMinutes(String email) {
        String normalized = StringUtils.trim(email).toString().toLowerCase(Locale.ROOT);
        String lastEmail = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("last_mail_email", null);
        if (lastEmail != null && lastEmail.equals(normalized)) {
            long elapsed = System.currentTimeMillis() - getSharedPreferences("justsay_prefs", MODE_PRIVATE).getLong("last_mail_ms", 0L);
            // Minutes left of the 30-minute cooldown, rounded up.
            if (1800000L - elapsed > 0L) {
                // Adding 59999 before dividing rounds up: after 90 s, (1859999 - 90000) / 60000 =
                // 29; after 29.5 min, 89999 / 60000 = 1; at exactly 30 min the guard above returns
                // 0.
                return (int) ((1859999L - elapsed) / 60000L);
            }
        }
        return 0;
    }

    /**
     * Only the first call per activity instance does anything; when the microphone permission is
     * already granted, the flag is still set and nothing launches.
     */
    public final void requestMicPermission() {
        if (!micPermissionRequested) {
            micPermissionRequested = true;
            if (CompatUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
                return;
            }
        }
    }

    /**
     * Runs the account check and, when signed in, the TTS settings fetch and the style fetch one
     * after another on the calling thread, posting each UI change through runOnUiThread.
     * allowRetry permits the single grace retry after a 401.
     */
    public final void refreshLoginStatus(boolean allowRetry) {
        try {
            String base = StringUtils.trimEnd("https://app.example", '/');
            String url = UrlBuilder.buildUrl(base, "/api?action=me");
            URLConnection urlConnection = new URL(url).openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            LanguageUtils.addCookieHeader(this, connection, base);
            MeResult result;
            try {
                // Any failure here, including a JSON parse error, counts as transient, so the
                // current UI state is kept.
                result = fetchMeResult(connection);
            } catch (Throwable e) {
                Log.w("MainActivity", "me check failed (transient)", e);
                result = MeStatus.TRANSIENT;
            } finally {
                connection.disconnect();
            }
            // loggedIn is set before the UI update is posted, so any later 401 in this activity
            // skips the grace retry.
            if (result instanceof SignedIn) {
                loggedIn = true;
                SignedIn signedIn = (SignedIn) result;
                runOnUiThread(new DispatchRunnable2(this, signedIn, (byte) 8));
                String settingsBase = StringUtils.trimEnd("https://app.example", '/');
                String settingsUrl = UrlBuilder.buildUrl(settingsBase, "/api?action=settings");
                URLConnection settingsUrlConnection = new URL(settingsUrl).openConnection();
                HttpURLConnection settingsConnection = (HttpURLConnection) settingsUrlConnection;
                settingsConnection.setRequestMethod("GET");
                settingsConnection.setConnectTimeout(5000);
                settingsConnection.setReadTimeout(5000);
                LanguageUtils.addCookieHeader(this, settingsConnection, settingsBase);
                Object outcome;
                try {
                    int responseCode = settingsConnection.getResponseCode();
                    if (200 <= responseCode && responseCode < 300) {
                        InputStream inputStream = settingsConnection.getInputStream();
                        Charset charset = TextCharsets.UTF_8;
                        String body;
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192)) {
                            body = Readers.readText(reader);
                        }
                        JSONObject session = new JSONObject(body).optJSONObject("session");
                        JSONObject tts;
                        if (session != null) {
                            tts = session.optJSONObject("tts");
                        } else {
                            tts = null;
                        }
                        // A missing session or tts block gives hidden, disabled and rate 1.0, so
                        // setTtsState hides the TTS card and hub row.
                        boolean visible = tts != null ? tts.optBoolean("visible", false) : false;
                        boolean enabled = tts != null ? tts.optBoolean("enabled", false) : false;
                        double rate = tts != null ? tts.optDouble("rate", 1.0) : 1.0;
                        runOnUiThread(new ActivityUpdateRunnable(this, visible, enabled, (float) rate, (byte) 1));
                    }
                    // The outcome is Unit on success or a Failure holding the error; only the
                    // error's message is logged, and the style fetch still runs after it.
                    outcome = Unit.INSTANCE;
                } catch (Throwable e) {
                    outcome = new Failure(e);
                }
                Throwable error = ResultUtils.exceptionOrNull(outcome);
                if (error != null) {
                    Log.i("MainActivity", "fetchTtsState: " + error.getMessage());
                }
                // The settings connection is closed only after both paths of the try above, since
                // that block catches every Throwable.
                settingsConnection.disconnect();
                JSONObject style = fetchStyle();
                if (style != null) {
                    ArrayList entries = parseStyleEntries(style);
                    // parseStyleEntries accepts null, so a reply without "other" still yields two
                    // blank, enabled entries.
                    ArrayList otherEntries = parseStyleEntries(style.optJSONObject("other"));
                    int max = style.optInt("max", 0);
                    ToggleState options;
                    // The toggle block exists only when both keys are present; "keep_vocab" is
                    // optional, and a null keepVocab hides that switch in updateVocabSwitches.
                    if (style.has("one_paragraph") && style.has("no_full_stop_before_conj")) {
                        boolean oneParagraph = style.optBoolean("one_paragraph", false);
                        boolean noFullStopBeforeConj = style.optBoolean("no_full_stop_before_conj", false);
                        Boolean keepVocab = style.has("keep_vocab") ? Boolean.valueOf(style.optBoolean("keep_vocab", false))
                                : null;
                        options = new ToggleState();
                        options.oneParagraph = oneParagraph;
                        options.noFullStopBeforeConj = noFullStopBeforeConj;
                        options.keepVocab = keepVocab;
                    } else {
                        options = null;
                    }
                    JSONObject vocabulary = style.optJSONObject("vocabulary");
                    // A missing vocabulary block gives null, which makes the vocabulary tab fall
                    // back to dictation in selectStyleTab.
                    String vocab = vocabulary != null ? vocabulary.optString("text", "") : null;
                    int vocabMax = style.optInt("vocab_max", 1000);
                    runOnUiThread(new StateApplyRunnable(this, style, entries, otherEntries, max, options, vocab, vocabMax));
                }
            } else if (result.equals(MeStatus.UNAUTHORIZED)) {
                // A first 401 while credentials are stored gets one delayed retry before signing out.
                if (!loggedIn && (getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("email", null) != null
                        || getSharedPreferences("justsay_prefs", MODE_PRIVATE).getBoolean("guest", false)) && allowRetry) {
                    Log.i("MainActivity",
                            "refreshLoginStatus: first 401 with stored Prefs.email \u2014 1.5 s grace retry");
                    try {
                        Thread.sleep(1500L);
                    } catch (Throwable ignored) {
                    }
                    // The retry passes false, so it happens at most once; a second 401 takes the
                    // else branch below.
                    refreshLoginStatus(false);
                } else {
                    if (!allowRetry) {
                        Log.i("MainActivity",
                                "refreshLoginStatus: grace retry also 401 \u2014 applying signed-out state");
                    }
                    // Posts the signed-out update to the UI thread, the state the log line above
                    // describes.
                    runOnUiThread(new MainRunnable(this, (byte) 1));
                }
            } else {
                // A transient result changes nothing on screen, so a brief server or network
                // failure does not sign the user out.
                Log.i("MainActivity", "refreshLoginStatus: transient \u2014 keeping UI state");
            }
        } catch (Throwable thrown) {
            // Errors from building URLs, opening connections or fetchStyle are rethrown unchanged
            // to the background runner without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows the keyboard page at the top and, when asked, puts a non-watch step-3 mode back to
     * "watch" and saves it. The final step is posted to the scroll view, so it runs after the
     * visibility changes queued here.
     */
    public final void showKeyboardSetup(boolean resetToWatch) {
        showPage(HubPage.KEYBOARD, true);
        if (resetToWatch) {
            String mode = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("step3_mode", "watch");
            if (!(mode == null ? "watch" : mode).equals("watch")) {
                setStep3Mode("watch", true);
            }
        }
        View scroll = findViewById(R.id.main_scroll);
        scroll.post(new DispatchRunnable2(this, scroll, (byte) 9));
    }

    /**
     * Fills the account card from a UserState and shows it; it also stores the account and
     * refreshes the hub first, so the hub's account row matches the card.
     */
    public final void bindAccount(UserState account) {
        accountInfo = account;
        refreshHub();
        accountHeaderCard.setVisibility(View.GONE);
        accountCard.setVisibility(View.VISIBLE);
        TextView nameView = (TextView) findViewById(R.id.account_name);
        boolean isGuest = account.isGuest;
        int cmdUsed = account.cmdUsed;
        int usedMin = account.usedMin;
        String plan = account.plan;
        Integer cmdCap = account.cmdCap;
        Integer capMin = account.capMin;
        String name;
        // Guests show a fixed label; others show the display name, or the email when the name is
        // empty.
        if (isGuest) {
            name = getString(R.string.account_guest_identity);
        } else {
            name = account.displayName;
            if (name.length() <= 0) {
                name = null;
            }
            if (name == null) {
                name = account.email;
            }
        }
        if (name.length() > 0) {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }
        accountPlan.setText(account.planLabel);
        accountPlan.setBackgroundResource(R.drawable.badge_plan_neutral);
        accountPlan.setTextColor(getColor(R.color.plan_neutral_text));
        // Quotas reset on the first day of next month.
        Calendar calendar = Calendar.getInstance();
        // The month is added before the day is set to 1: day 31 clamps to the next month's last
        // day first, then day 1 is set, so the month is never skipped.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String resetDate = new SimpleDateFormat("d MMM", Locale.getDefault()).format(calendar.getTime());
        // A null cap means unlimited: the text says so and the pie is drawn with 0 of 1 and the
        // unlimited flag.
        if (capMin == null) {
            accountUsage.setText(getString(R.string.account_row_min_unlimited));
            accountUsagePie.setUsage(0, 1, true);
        } else {
            accountUsage.setText(getString(R.string.account_row_min_capped, Integer.valueOf(usedMin), capMin, resetDate));
            accountUsagePie.setUsage(usedMin, capMin, false);
        }
        if (cmdCap == null) {
            accountCmdUsage.setText(getString(R.string.account_row_cmd_unlimited));
            accountCmdUsagePie.setUsage(0, 1, true);
        } else {
            accountCmdUsage.setText(getString(R.string.account_row_cmd_capped, Integer.valueOf(cmdUsed), cmdCap, resetDate));
            accountCmdUsagePie.setUsage(cmdUsed, cmdCap, false);
        }
        String trialEndsAt = account.trialEndsAt;
        Integer daysLeft;
        if (trialEndsAt != null) {
            daysLeft = parseDaysUntil(trialEndsAt);
        } else {
            daysLeft = null;
        }
        // The trial line needs inTrial, a parseable end and a day count of at least 0; with 12
        // hours left it shows 0 days.
        if (account.inTrial && daysLeft != null && daysLeft.intValue() >= 0) {
            accountTrial.setText(getString(R.string.account_trial_ends, daysLeft));
            accountTrial.setVisibility(View.VISIBLE);
        } else {
            accountTrial.setVisibility(View.GONE);
        }
        // "paid" and "complimentary" get a manage button, other plans get upgrade; the promo note
        // shows only for signed-in users on other plans.
        boolean paid = plan.equals("paid") || plan.equals("complimentary");
        btnAccountManage.setText(paid ? getString(R.string.account_manage) : getString(R.string.account_upgrade));
        findViewById(R.id.account_promo_note).setVisibility(!paid && !isGuest ? View.VISIBLE : View.GONE);
        btnAccountAdmin.setVisibility(account.isAdmin ? View.VISIBLE : View.GONE);
        btnAccountManage.setVisibility(isGuest ? View.GONE : View.VISIBLE);
        // Guests see a sign-in label on this button and have no delete option or divider.
        btnAccountSignout.setText(getString(isGuest ? R.string.welcome_btn_signin : R.string.step1_signout));
        int deleteVisibility = isGuest ? View.GONE : View.VISIBLE;
        btnAccountDelete.setVisibility(deleteVisibility);
        findViewById(R.id.account_delete_divider).setVisibility(deleteVisibility);
    }

    /**
     * Trims and lowercases the address. Unless force is set, a running cooldown opens the cooldown
     * dialog with an ApiCallTask for the same address instead of sending; otherwise the "forgot"
     * task runs in the background.
     */
    public final void sendPasswordReset(String email, boolean force) {
        String normalized = StringUtils.trim(email).toString().toLowerCase(Locale.ROOT);
        if (!force) {
            int minutes = mailCooldownMinutes(normalized);
            if (minutes > 0) {
                showMailCooldownDialog(normalized, minutes, new ApiCallTask(this, normalized, (byte) 6));
                return;
            }
        }
        CommonUtils.runInBackground("forgot", new ApiCallTask(this, normalized, (byte) 7));
    }

    /**
     * Rewrites the summary line of each hub row from prefs and current fields; it does nothing
     * when the hub list is not in the current layout.
     */
    public final void refreshHub() {
        if (findViewById(R.id.hub_list) == null) {
            return;
        }
        String onWord = getString(R.string.hub_on);
        String offWord = getString(R.string.hub_off);
        String inputMode = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("input_mode", "hold");
        String modeLabel = getString((inputMode != null ? inputMode : "hold").equals("tap")
                ? R.string.hub_mode_tap : R.string.hub_mode_hold);
        // Keyboard summary: mode label, key-sound level (default 50) and the letters-adapt flag as
        // the on/off word.
        String keyboardSummary = getString(R.string.hub_keyboard_summary, modeLabel,
                Integer.valueOf(getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("kb_key_sound_level", 50)),
                getSharedPreferences("justsay_prefs", MODE_PRIVATE).getBoolean("kb_letters_adapt", false) ? onWord : offWord);
        setHubRowSummary(keyboardSummary, R.id.hub_row_keyboard);
        // The style row shows only with a stored email, so guests and signed-out users do not see
        // it.
        findViewById(R.id.hub_row_style)
                .setVisibility(getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("email", null) == null ? View.GONE : View.VISIBLE);
        ArrayList entries = this.styleEntries;
        String accountSummary = "";
        String styleSummary;
        if (!styleAvailable) {
            styleSummary = getString(R.string.hub_style_premium);
        } else if (entries == null) {
            styleSummary = "";
        } else {
            // Each half reads on only when that entry is enabled and its text is not blank, the
            // same rule selectStyleTab uses for the switch.
            styleSummary = getString(R.string.hub_style_summary,
                    ((CommandItem) entries.get(0)).enabled && !StringUtils.isBlank(((CommandItem) entries.get(0)).text)
                            ? onWord : offWord,
                    !((CommandItem) entries.get(1)).enabled || StringUtils.isBlank(((CommandItem) entries.get(1)).text)
                            ? offWord : onWord);
        }
        setHubRowSummary(styleSummary, R.id.hub_row_style);
        if (ttsEnableSwitch != null) {
            // Seek progress maps to speed as progress / 10 + 0.5: progress 5 gives 1.0 and 15
            // gives 2.0, the reverse of the mapping in setTtsState.
            float speed = ttsSpeedSeek.getProgress() / 10.0F + 0.5F;
            String ttsSummary;
            if (ttsEnableSwitch.isChecked()) {
                ttsSummary = getString(R.string.hub_tts_on, Float.valueOf(speed));
            } else {
                ttsSummary = getString(R.string.hub_tts_off);
            }
            setHubRowSummary(ttsSummary, R.id.hub_row_tts);
        }
        String languageSummary = getString(R.string.hub_language_summary, currentLanguageName(),
                Joiner.join(LanguagePrefs.load(this, LanguagePrefs.DEFAULTS), ", ", null, null,
                        new LanguageLabeler((byte) 0), 30));
        setHubRowSummary(languageSummary, R.id.hub_row_language);
        UserState info = accountInfo;
        accountRow:
        {
            // No account and no stored email shows the guest label; a stored email with no account
            // yet leaves the summary empty until the account arrives.
            if (info == null && getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("email", null) == null) {
                accountSummary = getString(R.string.account_guest_identity);
            } else if (info != null) {
                String trialEndsAt = info.trialEndsAt;
                if (info.inTrial && trialEndsAt != null) {
                    Integer days = parseDaysUntil(trialEndsAt);
                    // A trial with at least 0 days left shows the day count through the plural
                    // resource.
                    if ((days != null ? days.intValue() : -1) >= 0) {
                        int count = 0;
                        Integer daysAgain = parseDaysUntil(trialEndsAt);
                        if (daysAgain != null) {
                            count = daysAgain;
                        }
                        accountSummary = getResources().getQuantityString(R.plurals.hub_account_trial, count,
                                Integer.valueOf(count));
                        break accountRow;
                    }
                }
                Integer capMin = info.capMin;
                if (capMin != null) {
                    // Remaining minutes are clamped at 0: cap 30 and used 42 show 0. An uncapped
                    // account shows its plan label instead.
                    int remaining = capMin.intValue() - info.usedMin;
                    accountSummary = getString(R.string.hub_account_free, Integer.valueOf(remaining >= 0 ? remaining : 0));
                } else {
                    accountSummary = getString(R.string.hub_account_unlimited, info.planLabel);
                }
            }
        }
        setHubRowSummary(accountSummary, R.id.hub_row_account);
        String helpSummary = getString(R.string.hub_help_summary);
        setHubRowSummary(helpSummary, R.id.hub_row_help);
    }

    /**
     * Starts the background "me-check" task; onResume and onLoginSuccess both use it.
     */
    public final void startMeCheck() {
        CommonUtils.runInBackground("me-check", new MainActivityTask(this, (byte) 14));
    }

    /**
     * Updates setup steps 2 and 3 from whether an enabled IME id begins with this package name,
     * the id being the IME's package/class name.
     */
    public final void refreshSetupSteps() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledInputMethods = inputMethodManager.getEnabledInputMethodList();
        boolean enabledHere = false;
        for (InputMethodInfo info : enabledInputMethods) {
            if (info.getId().startsWith(getPackageName())) {
                enabledHere = true;
                break;
            }
        }
        String prefix = getString(R.string.step_done_prefix);
        String title = getString(R.string.step2_title);
        // Step 2's title gets the done prefix once the keyboard is enabled, and its required hint
        // hides.
        step2Title.setText(enabledHere ? prefix.concat(title) : title);
        step2RequiredHint.setVisibility(enabledHere ? View.GONE : View.VISIBLE);
        step3Title.setText(getString(R.string.step3_title));
        // The step-3 and try-it cards are changed only when an email or the guest flag is stored;
        // otherwise their visibility is left as it is.
        if (getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("email", null) != null
                || getSharedPreferences("justsay_prefs", MODE_PRIVATE).getBoolean("guest", false)) {
            step3Card.setVisibility(enabledHere ? View.VISIBLE : View.GONE);
            tryItCard.setVisibility(enabledHere ? View.VISIBLE : View.GONE);
        }
        updateSwitchingAnimation();
        refreshSwitchCard(false);
        refreshHub();
    }

    /**
     * Swaps between the "switch to keyboard" card and a slim strip based on whether this package
     * is the default IME. Work happens only when that state changed or both views share a
     * visibility, which covers the first call.
     */
    public final void refreshSwitchCard(boolean fromFocusGain) {
        View card = findViewById(R.id.switch_card);
        if (card != null) {
            View strip = findViewById(R.id.switch_strip);
            String defaultIme = Settings.Secure.getString(getContentResolver(), "default_input_method");
            boolean selected = defaultIme != null && defaultIme.startsWith(getPackageName());
            Boolean previous = imeSelectedState;
            imeSelectedState = selected;
            updateTryItHint();
            if (!Intrinsics.areEqual(previous, selected) || card.getVisibility() == strip.getVisibility()) {
                if (selected) {
                    Closer.logEvent(this, "ime_selected");
                }
                // Fade out the card when returning from settings with the keyboard just selected.
                if (fromFocusGain && Intrinsics.areEqual(previous, Boolean.FALSE) && selected) {
                    card.animate().alpha(0.0F).setDuration(200L)
                            .withEndAction(new ActionRunnable(card, strip, this, (byte) 6)).start();
                    return;
                }
                // Cancelling the animator also drops a pending fade's end action, because
                // ViewPropertyAnimator runs end actions only when the animation ends normally; the
                // alpha resets undo any partial fade.
                card.animate().cancel();
                card.setAlpha(1.0F);
                strip.setAlpha(1.0F);
                card.setVisibility(selected ? View.GONE : View.VISIBLE);
                strip.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Picks the try-it hint: a switch prompt when another IME is the default, otherwise the ready
     * hint for hold or tap mode as stored.
     */
    public final void updateTryItHint() {
        TextView input = (EditText) findViewById(R.id.try_it_input);
        if (input == null) {
            return;
        }
        String defaultIme = Settings.Secure.getString(getContentResolver(), "default_input_method");
        int hint;
        if (defaultIme != null && defaultIme.startsWith(getPackageName())) {
            String mode = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("input_mode", "hold");
            hint = (mode != null ? mode : "hold").equals("tap") ? R.string.try_it_hint_ready_tap
                    : R.string.try_it_hint_ready;
        } else {
            hint = R.string.try_it_hint_switch;
        }
        input.setHint(getString(hint));
    }

    /**
     * Same flow as sendPasswordReset, but for the verification mail: the cooldown dialog and the
     * "resend-verify" background task each get their own ApiCallTask.
     */
    public final void resendVerification(String email, boolean force) {
        String normalized = StringUtils.trim(email).toString().toLowerCase(Locale.ROOT);
        if (!force) {
            int minutes = mailCooldownMinutes(normalized);
            if (minutes > 0) {
                showMailCooldownDialog(normalized, minutes, new ApiCallTask(this, normalized, (byte) 2));
                return;
            }
        }
        CommonUtils.runInBackground("resend-verify", new ApiCallTask(this, normalized, (byte) 3));
    }

    /**
     * Does nothing when the row or its summary view is not in the current layout.
     */
    public final void setHubRowSummary(String summary, int rowId) {
        View row = findViewById(rowId);
        if (row != null) {
            TextView summaryView = (TextView) row.findViewById(R.id.hub_row_summary);
            if (summaryView != null) {
                summaryView.setText(summary);
            }
        }
    }

    /**
     * True only when an email or the guest flag is stored, this package's keyboard is enabled, and
     * the first clipboard item turns into non-empty text. Any error while reading the clipboard is
     * caught and counts as empty, so the result is false.
     */
    public final boolean shouldShareClipboard() {
        boolean result = false;
        SharedPreferences sharedPreferences = getSharedPreferences("justsay_prefs", MODE_PRIVATE);
        Object clipText = null;
        if (sharedPreferences.getString("email", null) != null
                || getSharedPreferences("justsay_prefs", MODE_PRIVATE).getBoolean("guest", false)) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> enabledInputMethods = inputMethodManager.getEnabledInputMethodList();
            boolean enabledHere = false;
            for (InputMethodInfo info : enabledInputMethods) {
                if (info.getId().startsWith(getPackageName())) {
                    enabledHere = true;
                    break;
                }
            }
            if (enabledHere) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                try {
                    ClipData primaryClip = clipboard.getPrimaryClip();
                    if (primaryClip != null) {
                        if (primaryClip.getItemCount() <= 0) {
                            primaryClip = null;
                        }
                        if (primaryClip != null) {
                            ClipData.Item item = primaryClip.getItemAt(0);
                            if (item != null) {
                                CharSequence text = item.coerceToText(this);
                                if (text != null) {
                                    clipText = text.toString();
                                }
                            }
                        }
                    }
                    if (clipText == null) {
                        clipText = "";
                    }
                } catch (Throwable e) {
                    clipText = new Failure(e);
                }
                if (((String) (!(clipText instanceof Failure) ? clipText : "")).length() > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The send button's listener receives the input field, the activity and the dialog; cancel
     * only dismisses.
     */
    public final void showFeedbackDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_feedback, null);
        EditText input = (EditText) view.findViewById(R.id.feedback_input);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((Button) view.findViewById(R.id.feedback_cancel)).setOnClickListener(new DismissClick(dialog, (byte) 3));
        ((Button) view.findViewById(R.id.feedback_send)).setOnClickListener(new FeedbackSendListener(input, this, dialog));
        dialog.show();
        // Focus and the soft keyboard are requested after show, so the feedback field is ready for
        // typing.
        input.requestFocus();
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * One-button dialog; its OK button only dismisses.
     */
    public final void showInfoDialog(String title, String message) {
        View view = getLayoutInflater().inflate(R.layout.dialog_info, null);
        ((TextView) view.findViewById(R.id.info_title)).setText(title);
        ((TextView) view.findViewById(R.id.info_message)).setText(message);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((Button) view.findViewById(R.id.info_ok)).setOnClickListener(new DismissClick(dialog, (byte) 0));
        dialog.show();
    }

    /**
     * Lists the system default (the empty tag) first, then each supported language, and opens a
     * single-choice dialog with the current choice checked.
     */
    public final void showLanguagePicker() {
        String current = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("locale", "");
        if (current == null) {
            current = "";
        }
        // The empty tag stands for the system default language.
        String[] defaults = {""};
        ArrayList tags = new ArrayList<>(new ArrayCollection(defaults, true));
        tags.addAll(LanguageUtils.supportedLanguages);
        ArrayList labels = new ArrayList<>(CollectionSizes.sizeOrDefault(tags));
        int size = tags.size();
        int index = 0;
        while (index < size) {
            Object item = tags.get(index);
            index++;
            String tag = (String) item;
            String label;
            if (tag.length() == 0) {
                label = getString(R.string.language_system_default);
            } else {
                Locale locale = Locale.forLanguageTag(tag);
                String displayLanguage = locale.getDisplayLanguage(locale);
                if (displayLanguage.length() > 0) {
                    StringBuilder builder = new StringBuilder();
                    char first = displayLanguage.charAt(0);
                    displayLanguage = builder.append(Character.isLowerCase(first)
                            ? (Object) CompatUtils.titlecase(first, locale)
                            : (Object) String.valueOf(first)).append(displayLanguage.substring(1)).toString();
                }
                String englishName = locale.getDisplayLanguage(Locale.ENGLISH);
                // The label is the native name with its English name in parentheses, unless the
                // two match ignoring case, so one language shows a single name and another shows
                // both.
                label = displayLanguage.equalsIgnoreCase(englishName) ? displayLanguage
                        : new StringBuilder(displayLanguage).append(" (").append(englishName).append(")").toString();
            }
            labels.add(label);
        }
        String[] labelArray = (String[]) labels.toArray(new String[0]);
        int currentIndex = tags.indexOf(current);
        // A stored tag not in the list checks item 0, the system default.
        int checkedItem = currentIndex >= 0 ? currentIndex : 0;
        DialogBuilder builder = new DialogBuilder(this);
        AlertBuilder params = builder.params;
        Context context = params.context;
        params.title = context.getText(R.string.language_pick_subtitle);
        CharSequence[] items = labelArray;
        LanguagePickListener listener = new LanguagePickListener(tags, current, this);
        params.items = items;
        params.itemListener = listener;
        params.checkedItem = checkedItem;
        params.singleChoice = true;
        params.negativeText = context.getText(android.R.string.cancel);
        builder.create().show();
    }

    /**
     * Opens an empty legal dialog at once, then loads the document in a background task named
     * after doc, which receives the title and body views. The body has a link movement method so
     * links in the loaded text respond to taps.
     */
    public final void showLegalDoc(String doc) {
        View view = getLayoutInflater().inflate(R.layout.dialog_legal, null);
        TextView title = (TextView) view.findViewById(R.id.legal_title);
        TextView body = (TextView) view.findViewById(R.id.legal_body);
        body.setMovementMethod(LinkMovementMethod.getInstance());
        title.setText("");
        body.setText("");
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The height is 85% of the screen: 2400 px gives 2040.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        ((Button) view.findViewById(R.id.legal_close)).setOnClickListener(new DismissClick(dialog, (byte) 2));
        dialog.show();
        CommonUtils.runInBackground("legal-doc-".concat(doc), new ApiCall(this, doc, title, body));
    }

    /**
     * Wraps showConfirmDialog with the cooldown texts; its confirm button runs onSendAnyway.
     */
    public final void showMailCooldownDialog(String email, int minutes, Task onSendAnyway) {
        String title = getString(R.string.mail_cooldown_title);
        String message = getString(R.string.mail_cooldown_message, email, Integer.valueOf(minutes));
        String sendAnyway = getString(R.string.mail_cooldown_send_anyway);
        showConfirmDialog(this, title, message, sendAnyway, onSendAnyway);
    }

    /**
     * Shows exactly one page view, the one for page, hides the others and shows the page bar
     * everywhere but the hub.
     */
    public final void showPage(HubPage page, boolean jumpToTop) {
        currentPage = page;
        for (Object entry : HubPage.entries) {
            HubPage other = (HubPage) entry;
            View view = findViewById(other.pageId);
            view.setVisibility(other == page ? View.VISIBLE : View.GONE);
        }
        View pageBar = findViewById(R.id.page_bar);
        HubPage hub = HubPage.HUB;
        pageBar.setVisibility(page == hub ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.page_title)).setText(page.titleRes);
        // On a non-hub page, child top margins are reset so the first visible child sits at 0 and
        // each later one gets 14 dp; at density 2.75 that is (int) 38.5 = 38 px.
        if (page != hub) {
            ViewGroup content = (ViewGroup) findViewById(page.pageId);
            int childCount = content.getChildCount();
            boolean first = true;
            for (int i = 0; i < childCount; i++) {
                View child = content.getChildAt(i);
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                ViewGroup.MarginLayoutParams margins;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    margins = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    margins = null;
                }
                if (margins != null) {
                    // Only the first visible child sits flush with the top.
                    margins.topMargin = first ? 0 : (int) (14.0F * getResources().getDisplayMetrics().density);
                    child.setLayoutParams(margins);
                    // first flips only after a visible child, so GONE children before it also get
                    // 0; children without margin params are skipped and do not count.
                    if (child.getVisibility() != View.GONE) {
                        first = false;
                    }
                }
            }
        } else {
            // Back on the hub, the summaries are rebuilt since settings may have changed on the
            // page just left.
            refreshHub();
        }
        if (jumpToTop) {
            ((ScrollView) findViewById(R.id.main_scroll)).scrollTo(0, 0);
        }
    }

    /**
     * Switches the shared editor between the style tabs. With save set, the editor's text and
     * switch are first written back to the tab being left; the vocabulary tab is saved only when
     * vocabText exists.
     */
    public final void selectStyleTab(int tab, boolean save) {
        ArrayList entries = this.styleEntries;
        if (entries != null) {
            EditText editText = (EditText) findViewById(R.id.style_text);
            SwitchCompat styleActive = (SwitchCompat) findViewById(R.id.style_active);
            if (save) {
                byte current = styleTab;
                if (current == 2) {
                    if (vocabText != null) {
                        vocabText = editText.getText().toString();
                    }
                } else {
                    CommandItem item = (CommandItem) entries.get(current);
                    String text = editText.getText().toString();
                    item.text = text;
                    ((CommandItem) entries.get(styleTab)).enabled = styleActive.isChecked();
                }
            }
            boolean vocabView = tab == 2 && vocabText != null;
            // Asking for tab 2 without vocabulary text falls back to tab 0.
            styleTab = tab == 2 && !vocabView ? (byte) 0 : (byte) tab;
            // suppressStyleWatch is set while the editor is filled programmatically and cleared in
            // finally, so an exception cannot leave it stuck on.
            suppressStyleWatch = true;
            try {
                ((TextView) findViewById(R.id.style_vocab_line)).setText("");
                // Vocabulary input turns off suggestions; the other tabs capitalize sentences.
                // Both allow several lines.
                editText.setInputType(vocabView
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                int maxLength;
                if (vocabView) {
                    // Vocabulary is limited to 10000 characters, while dictation and commands
                    // share dictationMaxLength.
                    maxLength = 10000;
                } else {
                    maxLength = dictationMaxLength;
                }
                if (maxLength > 0) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }
                styleActive.setVisibility(vocabView ? View.GONE : View.VISIBLE);
                findViewById(R.id.style_vocab_note).setVisibility(vocabView ? View.VISIBLE : View.GONE);
                findViewById(R.id.style_copy_windows).setVisibility(vocabView ? View.INVISIBLE : View.VISIBLE);
                if (vocabView) {
                    editText.setText(vocabText);
                    editText.setHint(getString(R.string.style_hint_vocab));
                } else {
                    editText.setText(((CommandItem) entries.get(styleTab)).text);
                    editText.setHint(getString(styleTab == 0 ? R.string.style_hint_dictation
                            : R.string.style_hint_commands));
                    styleActive.setText(getString(styleTab == 0 ? R.string.style_active_dictation
                            : R.string.style_active_commands));
                    // The switch is checked only for an enabled entry with text that is not blank.
                    styleActive.setChecked(((CommandItem) entries.get(styleTab)).enabled
                            && !StringUtils.isBlank(((CommandItem) entries.get(styleTab)).text));
                }
                updateStyleSwitchState();
            } finally {
                suppressStyleWatch = false;
            }
            // Tab buttons are restyled like the segment buttons, with padding set again after the
            // background change.
            int padding = (int) (6.0F * getResources().getDisplayMetrics().density);
            ValuePair[] tabs = new ValuePair[3];
            tabs[0] = new ValuePair(Integer.valueOf(R.id.style_tab_dictation), Integer.valueOf(0));
            tabs[1] = new ValuePair(Integer.valueOf(R.id.style_tab_commands), Integer.valueOf(1));
            tabs[2] = new ValuePair(Integer.valueOf(R.id.style_tab_vocab), Integer.valueOf(2));
            for (ValuePair pair : (List<ValuePair>) CollectionsUtil.listOf(tabs)) {
                int tabId = ((Number) pair.first).intValue();
                int tabIndex = ((Number) pair.second).intValue();
                Button button = (Button) findViewById(tabId);
                button.setSelected(tabIndex == styleTab);
                button.setBackgroundResource(tabIndex == styleTab ? R.drawable.segment_active
                        : R.drawable.segment_inactive);
                button.setPaddingRelative(padding, button.getPaddingTop(), padding, button.getPaddingBottom());
                button.setTextColor(getColor(tabIndex == styleTab ? android.R.color.white : R.color.text_secondary));
            }
        }
    }

    /**
     * On the dictation and commands tabs the switch is enabled only when the text is not blank,
     * and blank text also unchecks it.
     */
    public final void updateStyleSwitchState() {
        if (styleTab == 2) {
            updateVocabSwitches();
            return;
        }
        SwitchCompat styleActive = (SwitchCompat) findViewById(R.id.style_active);
        Editable text = ((EditText) findViewById(R.id.style_text)).getText();
        boolean blank = StringUtils.isBlank(text);
        boolean hasText = !blank;
        // This runs before setEnabled, so isEnabled still shows the old blank state: typing the
        // first character into an empty field checks the switch, except while selectStyleTab is
        // filling the editor.
        if (!blank && !styleActive.isEnabled() && !suppressStyleWatch) {
            styleActive.setChecked(true);
        }
        styleActive.setEnabled(hasText);
        if (blank) {
            styleActive.setChecked(false);
        }
        updateVocabSwitches();
    }

    /**
     * The switch block shows only on the dictation tab with styleOptions present. Its switches
     * follow the main style switch, and their hints drop to 50% alpha when it is off.
     */
    public final void updateVocabSwitches() {
        ToggleState options = styleOptions;
        View switches = findViewById(R.id.style_switches);
        int visibility = View.GONE;
        switches.setVisibility(options != null && styleTab == 0 ? View.VISIBLE : View.GONE);
        if (options != null && styleTab == 0) {
            boolean checked = ((SwitchCompat) findViewById(R.id.style_active)).isChecked();
            findViewById(R.id.style_one_paragraph).setEnabled(checked);
            findViewById(R.id.style_no_conj_stop).setEnabled(checked);
            View noConjHint = findViewById(R.id.style_no_conj_stop_hint);
            noConjHint.setAlpha(checked ? 1.0F : 0.5F);
            // The keep-vocab switch and hint show only when the server sent "keep_vocab".
            if (options.keepVocab != null) {
                visibility = View.VISIBLE;
            }
            View keepVocab = findViewById(R.id.style_keep_vocab);
            keepVocab.setVisibility(visibility);
            keepVocab.setEnabled(checked);
            View keepVocabHint = findViewById(R.id.style_keep_vocab_hint);
            keepVocabHint.setVisibility(visibility);
            keepVocabHint.setAlpha(checked ? 1.0F : 0.5F);
        }
    }

    /**
     * Any page other than the hub goes back to the hub first.
     */
    @Override
    public final void onBackPressed() {
        HubPage page = currentPage;
        HubPage hub = HubPage.HUB;
        if (page != hub) {
            showPage(hub, true);
            return;
        }
        // With no stored email and no guest flag the default Back behavior runs; otherwise the
        // task moves to the background and the activity stays alive.
        if (getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("email", null) == null
                && !getSharedPreferences("justsay_prefs", MODE_PRIVATE).getBoolean("guest", false)) {
            super.onBackPressed();
            return;
        }
        moveTaskToBack(true);
    }

    /**
     * Theme, night mode and locale are applied before any view is created, and an AppInit failure
     * is ignored so the screen still opens.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        NightMode.apply(getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        LanguageUtils.applyLocalePreference(this);
        try {
            AppInit.run(this);
        } catch (Throwable ignored) {
        }
        Intent intent = getIntent();
        // Auth callbacks and e-mail links skip the onboarding redirect.
        linkCheck:
        {
            // Sign-in, verify and reset links set launchedFromLink and skip the onboarding check,
            // so the link is handled even on a fresh install.
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    if (Intrinsics.areEqual(data.getScheme(), "justsay") && Intrinsics.areEqual(data.getHost(), "auth")) {
                        launchedFromLink = true;
                        break linkCheck;
                    }
                    if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_VIEW)
                            && Intrinsics.areEqual(data.getScheme(), "https")
                            && Intrinsics.areEqual(data.getHost(), "app.example")) {
                        String path = data.getPath();
                        if (path != null && path.startsWith("/verify")) {
                            launchedFromLink = true;
                            break linkCheck;
                        }
                        String path1 = data.getPath();
                        if (path1 != null && path1.startsWith("/reset")) {
                            launchedFromLink = true;
                            break linkCheck;
                        }
                    }
                }
            }
            // When onboarding is needed, onCreate returns before the layout is set, leaving every
            // view field null.
            if (Onboarding.needsOnboarding(this)) {
                return;
            }
        }
        Intent launchIntent = getIntent();
        // A launcher start with text on the clipboard goes to ShareActivity with both "from"
        // extras and this activity finishes without building its layout.
        if (Intrinsics.areEqual(launchIntent != null ? launchIntent.getAction() : null, Intent.ACTION_MAIN)
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && shouldShareClipboard()) {
            Intent shareIntent = new Intent(this, ShareActivity.class);
            shareIntent.putExtra("from_clipboard", true);
            shareIntent.putExtra("from_launcher", true);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(shareIntent);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        View contentView = findViewById(android.R.id.content);
        InsetsListener insetsListener = new InsetsListener((byte) 0);
        // An insets listener is set on the content view and insets are requested for it.
        WindowInsetsBinding.setListener(contentView, insetsListener);
        WindowInsetsRequest.request(contentView);
        step1Status = (TextView) findViewById(R.id.step1_status);
        step2Title = (TextView) findViewById(R.id.step2_title);
        step2RequiredHint = (TextView) findViewById(R.id.step2_required_hint);
        step3Title = (TextView) findViewById(R.id.step3_title);
        step3Card = (CardView) findViewById(R.id.step3_card);
        step3Anim = (WebView) findViewById(R.id.step3_anim_webview);
        step3Toggle = (Button) findViewById(R.id.btn_step3_toggle);
        tryItCard = (CardView) findViewById(R.id.try_it_card);
        btnSignin = (Button) findViewById(R.id.btn_signin);
        btnSigninGoogle = (Button) findViewById(R.id.btn_signin_google);
        btnSetPassword = (Button) findViewById(R.id.btn_set_password);
        btnEnableKb = (Button) findViewById(R.id.btn_enable_keyboard);
        btnSwitchKb = (Button) findViewById(R.id.btn_switch_keyboard);
        loginForm = (LinearLayout) findViewById(R.id.login_form);
        loginLinks = (LinearLayout) findViewById(R.id.login_links);
        loginEmail = (EditText) findViewById(R.id.login_email);
        loginPassword = (EditText) findViewById(R.id.login_password);
        loginError = (TextView) findViewById(R.id.login_error);
        btnToggleRegister = (TextView) findViewById(R.id.btn_toggle_register);
        btnForgot = (TextView) findViewById(R.id.btn_forgot);
        mainSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.main_swipe_refresh);
        // The pull-to-refresh listener is a MicPermissionCallback for this activity, the same
        // class the permission launcher uses.
        mainSwipeRefresh.setOnRefreshListener(new MicPermissionCallback(this));
        updateBanner = (CardView) findViewById(R.id.update_banner);
        updateText = (TextView) findViewById(R.id.update_text);
        btnUpdateInstall = (Button) findViewById(R.id.btn_update_install);
        btnUpdateDismiss = (Button) findViewById(R.id.btn_update_dismiss);
        accountCard = (CardView) findViewById(R.id.account_card);
        accountPlan = (TextView) findViewById(R.id.account_plan);
        accountUsage = (TextView) findViewById(R.id.account_usage);
        accountUsagePie = (UsagePieView) findViewById(R.id.account_usage_pie);
        accountCmdUsage = (TextView) findViewById(R.id.account_cmd_usage);
        accountCmdUsagePie = (UsagePieView) findViewById(R.id.account_cmd_usage_pie);
        accountTrial = (TextView) findViewById(R.id.account_trial);
        btnAccountManage = (Button) findViewById(R.id.btn_account_manage);
        btnAccountAdmin = (Button) findViewById(R.id.btn_account_admin);
        btnAccountSignout = (Button) findViewById(R.id.btn_account_signout);
        btnAccountDelete = (Button) findViewById(R.id.btn_account_delete);
        ttsCard = (CardView) findViewById(R.id.tts_card);
        ttsHeaderCard = (CardView) findViewById(R.id.tts_header_card);
        ttsChevron = (ImageView) findViewById(R.id.tts_chevron);
        accountHeaderCard = (CardView) findViewById(R.id.account_header_card);
        accountChevron = (ImageView) findViewById(R.id.account_chevron);
        accountHeaderCard.setOnClickListener(new ClickHandler(this, (byte) 16));
        ttsHeaderCard.setOnClickListener(new ClickHandler(this, (byte) 21));
        // Key-sound level is a percentage defaulting to 50; 0 shows the "off" text instead of
        // "0%".
        int soundLevel = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("kb_key_sound_level", 50);
        SettingsChangeHandler soundHandler = new SettingsChangeHandler(this, (byte) 1);
        // A reference to previewClick(int) is handed to the seek listener with the label and a
        // change handler.
        FunctionRef previewClick = new FunctionRef(1, this, MainActivity.class, "previewClick", "previewClick(I)V", (byte) 0);
        TextView soundValue = (TextView) findViewById(R.id.key_sound_value);
        SeekBar soundSeek = (SeekBar) findViewById(R.id.key_sound_seek);
        soundSeek.setProgress(soundLevel);
        soundValue.setText(soundLevel == 0 ? getString(R.string.key_level_off) : soundLevel + "%");
        soundSeek.setOnSeekBarChangeListener(new VolumeSeekListener(soundHandler, soundValue, this, previewClick));
        SharedPreferences prefs = getSharedPreferences("justsay_prefs", MODE_PRIVATE);
        // The vibration level falls back to the older boolean "kb_key_vibrate": true gives 50 and
        // false gives 0, and a missing flag counts as true.
        int vibrateLevel = prefs.getInt("kb_key_vibrate_level", prefs.getBoolean("kb_key_vibrate", true) ? 50 : 0);
        SettingsChangeHandler vibrateHandler = new SettingsChangeHandler(this, (byte) 2);
        FunctionRef previewVibration = new FunctionRef(1, this, MainActivity.class, "previewVibration",
                "previewVibration(I)V", (byte) 1);
        TextView vibrateValue = (TextView) findViewById(R.id.key_vibrate_value);
        SeekBar vibrateSeek = (SeekBar) findViewById(R.id.key_vibrate_seek);
        vibrateSeek.setProgress(vibrateLevel);
        vibrateValue.setText(vibrateLevel == 0 ? getString(R.string.key_level_off) : vibrateLevel + "%");
        vibrateSeek.setOnSeekBarChangeListener(new VolumeSeekListener(vibrateHandler, vibrateValue, this, previewVibration));
        SwitchCompat adaptSwitch = (SwitchCompat) findViewById(R.id.letters_adapt_switch);
        adaptSwitch.setChecked(getSharedPreferences("justsay_prefs", MODE_PRIVATE).getBoolean("kb_letters_adapt", false));
        adaptSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, (byte) 4));
        SwitchCompat guessSwitch = (SwitchCompat) findViewById(R.id.letters_guess_switch);
        guessSwitch.setChecked(getSharedPreferences("justsay_prefs", MODE_PRIVATE).getBoolean("kb_letters_guess", false));
        guessSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, (byte) 5));
        SwitchCompat copyPasteSwitch = (SwitchCompat) findViewById(R.id.kb_copy_paste_switch);
        copyPasteSwitch.setChecked(getSharedPreferences("justsay_prefs", MODE_PRIVATE).getBoolean("kb_copy_paste", false));
        copyPasteSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, (byte) 6));
        SwitchCompat hideSwitch = (SwitchCompat) findViewById(R.id.kb_hide_switch_switch);
        hideSwitch.setChecked(getSharedPreferences("justsay_prefs", MODE_PRIVATE).getBoolean("kb_hide_switch", false));
        hideSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, (byte) 7));
        ttsEnableSwitch = (SwitchCompat) findViewById(R.id.tts_enable_switch);
        ttsSpeedSeek = (SeekBar) findViewById(R.id.tts_speed_seek);
        ttsSpeedValue = (TextView) findViewById(R.id.tts_speed_value);
        // The speed label starts at 1.0 until setTtsState supplies the server rate.
        ttsSpeedValue.setText(getString(R.string.tts_speed_value, Float.valueOf(1.0F)));
        ttsEnableSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, (byte) 8));
        ttsSpeedSeek.setOnSeekBarChangeListener(new TtsSpeedSeekListener(this));
        ((TextView) findViewById(R.id.version_footer)).setText("JustSay v".concat(StringUtils.getVersionName()));
        ((Button) findViewById(R.id.btn_show_features)).setOnClickListener(new ClickHandler(this, (byte) 27));
        // The WebView plays the local step-3 animation page that setStep3Mode loads, drawn on a
        // transparent background without scroll bars.
        WebView webView = step3Anim;
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        step3Toggle.setOnClickListener(new NavClickListener(this, (byte) 4));
        String step3Mode = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("step3_mode", "watch");
        // The stored step-3 mode is shown without saving it again.
        setStep3Mode(step3Mode != null ? step3Mode : "watch", false);
        findViewById(R.id.page_back).setOnClickListener(new ClickHandler(this, (byte) 28));
        // Each hub row gets its icon, tile, tint, title and a MainActivityTask to run on tap.
        bindHubRow(R.id.hub_row_keyboard, R.drawable.ic_keyboard, R.drawable.hub_tile_accent, R.color.accent_tonal_text,
                R.string.hub_keyboard, new MainActivityTask(this, (byte) 1));
        bindHubRow(R.id.hub_row_style, R.drawable.ic_sparkles, R.drawable.hub_tile_warm, R.color.hub_tile_warm_icon,
                R.string.style_title, new MainActivityTask(this, (byte) 2));
        bindHubRow(R.id.hub_row_tts, R.drawable.ic_volume_up, R.drawable.hub_tile_ok, R.color.ok_text,
                R.string.tts_section_button, new MainActivityTask(this, (byte) 3));
        bindHubRow(R.id.hub_row_language, R.drawable.ic_language, R.drawable.hub_tile_accent, R.color.accent_tonal_text,
                R.string.language_section_label, new MainActivityTask(this, (byte) 4));
        bindHubRow(R.id.hub_row_account, R.drawable.ic_person, R.drawable.hub_tile_accent, R.color.accent_tonal_text,
                R.string.account_section_button, new MainActivityTask(this, (byte) 5));
        bindHubRow(R.id.hub_row_help, R.drawable.ic_help_outline, R.drawable.hub_tile_neutral, R.color.text_tertiary,
                R.string.hub_help, new MainActivityTask(this, (byte) 6));
        // The divider of the keyboard row, the first row, is hidden.
        findViewById(R.id.hub_row_keyboard).findViewById(R.id.hub_row_divider).setVisibility(View.GONE);
        findViewById(R.id.btn_switch_to_justsay).setOnClickListener(new NavClickListener(this, (byte) 1));
        ((TextView) findViewById(R.id.switch_video_text)).setText(getText(R.string.hub_switch_video));
        findViewById(R.id.switch_video_row).setOnClickListener(new NavClickListener(this, (byte) 2));
        findViewById(R.id.switch_how_link).setOnClickListener(new NavClickListener(this, (byte) 3));
        findViewById(R.id.help_switching_guide).setOnClickListener(new ClickHandler(this, (byte) 29));
        findViewById(R.id.help_examples).setOnClickListener(new NavClickListener(this, (byte) 0));
        accountHeaderCard.setVisibility(View.GONE);
        ttsHeaderCard.setVisibility(View.GONE);
        String savedPage;
        HubPage restoredPage;
        // A saved page name is matched against HubPage names; an unknown or missing name opens the
        // hub.
        if (savedInstanceState != null && (savedPage = savedInstanceState.getString("hub_page")) != null) {
            restoredPage = null;
            for (Object entry : HubPage.entries) {
                if (Intrinsics.areEqual(((HubPage) entry).name(), savedPage)) {
                    restoredPage = (HubPage) entry;
                    break;
                }
            }
        } else {
            restoredPage = null;
        }
        // Jump-to-top is passed only when no page was restored, so a restored page is not forced
        // back to the top.
        showPage(restoredPage == null ? HubPage.HUB : restoredPage, restoredPage == null);
        refreshSwitchCard(false);
        refreshHub();
        ((TextView) findViewById(R.id.footer_privacy)).setOnClickListener(new ClickHandler(this, (byte) 6));
        ((TextView) findViewById(R.id.footer_terms)).setOnClickListener(new ClickHandler(this, (byte) 7));
        ((TextView) findViewById(R.id.help_link)).setOnClickListener(new ClickHandler(this, (byte) 8));
        btnAccountManage.setOnClickListener(new ClickHandler(this, (byte) 9));
        btnAccountAdmin.setOnClickListener(new ClickHandler(this, (byte) 10));
        btnAccountDelete.setOnClickListener(new ClickHandler(this, (byte) 11));
        btnAccountSignout.setOnClickListener(new ClickHandler(this, (byte) 12));
        ((Button) findViewById(R.id.btn_feedback_hero)).setOnClickListener(new ClickHandler(this, (byte) 13));
        ((Button) findViewById(R.id.btn_common_examples)).setOnClickListener(new ClickHandler(this, (byte) 14));
        ((Button) findViewById(R.id.btn_feedback_bottom)).setOnClickListener(new ClickHandler(this, (byte) 15));
        ((Button) findViewById(R.id.btn_rate)).setOnClickListener(new ClickHandler(this, (byte) 17));
        ImageButton themeButton = (ImageButton) findViewById(R.id.theme_btn);
        int themeMode = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Theme icon: light for MODE_NIGHT_NO, dark for MODE_NIGHT_YES, auto for any other value,
        // including follow-system.
        themeButton.setImageResource(themeMode != AppCompatDelegate.MODE_NIGHT_NO
                ? themeMode != AppCompatDelegate.MODE_NIGHT_YES ? R.drawable.ic_theme_auto : R.drawable.ic_theme_dark
                : R.drawable.ic_theme_light);
        themeButton.setOnClickListener(new ActionClickListener(this, themeButton, (byte) 3));
        Button languageButton = (Button) findViewById(R.id.btn_language_pick);
        languageButton.setText(currentLanguageName().concat("  \u203a"));
        languageButton.setOnClickListener(new ClickHandler(this, (byte) 18));
        Button btnHold = (Button) findViewById(R.id.btn_input_mode_hold);
        Button btnTap = (Button) findViewById(R.id.btn_input_mode_tap);
        applyInputModeButtons(this, btnHold, btnTap);
        btnHold.setOnClickListener(new InputModeClickListener(this, btnHold, btnTap, (byte) 0));
        btnTap.setOnClickListener(new InputModeClickListener(this, btnHold, btnTap, (byte) 1));
        ValuePair[] panelPairs = new ValuePair[3];
        View bothButton = findViewById(R.id.btn_kb_panels_both);
        panelPairs[0] = new ValuePair("both", bothButton);
        View voiceButton = findViewById(R.id.btn_kb_panels_voice);
        panelPairs[1] = new ValuePair("voice", voiceButton);
        View lettersButton = findViewById(R.id.btn_kb_panels_letters);
        panelPairs[2] = new ValuePair("letters", lettersButton);
        // Each panel button pairs with its mode string; the same list and padding go to every
        // segment listener so a tap can restyle the whole group.
        List panelChoices = CollectionsUtil.listOf(panelPairs);
        int padding = (int) (6.0F * getResources().getDisplayMetrics().density);
        applyKbPanelButtons(this, panelChoices, padding);
        for (ValuePair choice : (List<ValuePair>) panelChoices) {
            String mode = (String) choice.first;
            ((Button) choice.second).setOnClickListener(new SegmentClickListener(this, mode, panelChoices, padding, (byte) 0));
        }
        String micLabel = getString(R.string.mic_mode_label);
        ValueTriple[] micTriples = new ValueTriple[2];
        micTriples[0] = new ValueTriple("standard", Integer.valueOf(R.string.mic_mode_standard),
                Integer.valueOf(R.string.mic_mode_standard_hint));
        micTriples[1] = new ValueTriple("enhanced", Integer.valueOf(R.string.mic_mode_enhanced),
                Integer.valueOf(R.string.mic_mode_enhanced_hint));
        List micChoices = CollectionsUtil.listOf(micTriples);
        ((TextView) findViewById(R.id.mic_mode_sub))
                .setText(Joiner.join(micChoices, "\n", null, null, new SettingsChangeHandler(this, (byte) 0), 30));
        ValuePair[] micPairs = new ValuePair[2];
        View standardButton = findViewById(R.id.btn_mic_mode_standard);
        micPairs[0] = new ValuePair("standard", standardButton);
        View enhancedButton = findViewById(R.id.btn_mic_mode_enhanced);
        micPairs[1] = new ValuePair("enhanced", enhancedButton);
        List micButtons = CollectionsUtil.listOf(micPairs);
        // Each mic button's content description is "label: mode name", a newline, then the mode's
        // hint. Both lists are built just above with the same two mode strings, so the "no
        // element" exception is reached only if they drift apart.
        micButtonLoop:
        for (ValuePair choice : (List<ValuePair>) micButtons) {
            String mode = (String) choice.first;
            View button = (Button) choice.second;
            for (ValueTriple triple : (List<ValueTriple>) micChoices) {
                if (triple.first.equals(mode)) {
                    int labelRes = ((Integer) triple.second).intValue();
                    int hintRes = ((Integer) triple.third).intValue();
                    String label = getString(labelRes);
                    String hint = getString(hintRes);
                    button.setContentDescription(new StringBuilder(micLabel).append(": ").append(label).append("\n")
                            .append(hint).toString());
                    continue micButtonLoop;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        // Styling runs before listeners are attached, so the stored mode shows at once.
        applyMicModeButtons(this, micButtons, padding);
        for (ValuePair choice : (List<ValuePair>) micButtons) {
            String mode = (String) choice.first;
            ((Button) choice.second).setOnClickListener(new SegmentClickListener(this, mode, micButtons, padding, (byte) 1));
        }
        btnSignin.setOnClickListener(new ClickHandler(this, (byte) 19));
        btnSigninGoogle.setOnClickListener(new ClickHandler(this, (byte) 20));
        btnSetPassword.setOnClickListener(new ClickHandler(this, (byte) 22));
        btnToggleRegister.setOnClickListener(new ClickHandler(this, (byte) 23));
        btnForgot.setOnClickListener(new ClickHandler(this, (byte) 24));
        btnEnableKb.setOnClickListener(new ClickHandler(this, (byte) 25));
        btnSwitchKb.setOnClickListener(new ClickHandler(this, (byte) 26));
        // The billing manager holds the activity and an ActivityRef as its purchase listener; the
        // builder needs both the manager and a pending-purchases config.
        ActivityRef purchaseListener = new ActivityRef(this);
        BillingManager manager = new BillingManager();
        manager.activity = this;
        manager.listener = purchaseListener;
        BillingBuilder builder = new BillingBuilder(this);
        builder.listener = manager;
        builder.pendingPurchases = new PendingPurchasesConfig((byte) 11);
        // A missing listener or config is reported through BillingLog and then throws.
        if ((BillingManager) builder.listener == null) {
            BillingLog.reportMisuse("Please provide a valid listener for purchases updates.");
            throw null;
        }
        if ((PendingPurchasesConfig) builder.pendingPurchases == null) {
            BillingLog.reportMisuse("Pending purchases for one-time products must be supported.");
            throw null;
        }
        BillingManager listener = (BillingManager) builder.listener;
        PendingPurchasesConfig pendingPurchases = (PendingPurchasesConfig) builder.pendingPurchases;
        BillingConnection connection;
        if (listener != null) {
            BillingManager listener1 = (BillingManager) builder.listener;
            // usesAlternate chooses between the two connection classes; both get the config,
            // activity and builder.
            connection = builder.usesAlternate()
                    ? new AlternateBillingConnection(pendingPurchases, this, listener1, builder)
                    : new BillingConnection(pendingPurchases, this, listener1, builder);
        } else {
            connection = builder.usesAlternate()
                    ? new AlternateBillingConnection(pendingPurchases, this, builder)
                    : new BillingConnection(pendingPurchases, this, builder);
        }
        manager.client = connection;
        // The connection starts only when the manager is not already connected.
        if (!manager.connected) {
            ((BillingConnection) manager.client).startConnection(new BillingStartListener(manager, (byte) 10));
        }
        billing = manager;
        // Deep links are handled last, once the layout and billing exist, because the reset path
        // inflates a dialog.
        handleAuthIntent(getIntent());
        handleResetLink(getIntent());
    }

    /**
     * Billing teardown errors are ignored and the manager is marked disconnected before the
     * WebView is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        BillingManager manager = this.billing;
        if (manager != null) {
            try {
                ((BillingConnection) manager.client).endConnection();
            } catch (Throwable ignored) {
            }
            manager.connected = false;
        }
        WebView webView = step3Anim;
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the review check in onResume, see the new
        // Intent.
        setIntent(intent);
        // Same launcher and clipboard redirect as in onCreate, then the same link handling.
        if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_MAIN)
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && shouldShareClipboard()) {
            Intent shareIntent = new Intent(this, ShareActivity.class);
            shareIntent.putExtra("from_clipboard", true);
            shareIntent.putExtra("from_launcher", true);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(shareIntent);
            finish();
            return;
        }
        handleAuthIntent(intent);
        handleResetLink(intent);
    }

    @Override
    public final void onPause() {
        // The WebView is paused and the input-method observer removed while the screen is not in
        // the foreground.
        super.onPause();
        WebView webView = step3Anim;
        if (webView != null) {
            webView.onPause();
        }
        if (observerRegistered) {
            getContentResolver().unregisterContentObserver(settingsObserver);
            observerRegistered = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The tile is enabled exactly when WRITE_SECURE_SETTINGS is granted.
        int checkSelfPermission = checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS);
        int tileState;
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            tileState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else {
            tileState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }
        // The direct-switch tile is only offered when the app may change the keyboard itself.
        ComponentName tileComponent = new ComponentName(this, DirectTileService.class);
        PackageManager packageManager = getPackageManager();
        // The component setting is written only when it differs, and DONT_KILL_APP keeps the
        // process running through the change.
        if (packageManager.getComponentEnabledSetting(tileComponent) != tileState) {
            packageManager.setComponentEnabledSetting(tileComponent, tileState, PackageManager.DONT_KILL_APP);
            Log.i("JustSayKbSwitch", "direct tile ".concat(
                    tileState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? "enabled" : "disabled"));
        }
        WebView webView = step3Anim;
        if (webView != null) {
            webView.onResume();
        }
        // The observer is registered only when the switch card exists, which is not the case after
        // onCreate returned early.
        if (!observerRegistered && findViewById(R.id.switch_card) != null) {
            getContentResolver().registerContentObserver(Settings.Secure.getUriFor("default_input_method"), false,
                    settingsObserver);
            observerRegistered = true;
        }
        // Startup checks are skipped for link launches and while onboarding is pending.
        if (!launchedFromLink && !Onboarding.needsOnboarding(this)) {
            Closer.logEvent(this, "main_shown");
            String defaultIme = Settings.Secure.getString(getContentResolver(), "default_input_method");
            if (defaultIme != null && defaultIme.startsWith(getPackageName())) {
                Closer.logEvent(this, "ime_selected");
            }
            requestMicPermission();
            // guestStarted is cleared before the account check so a signed-out result can start a
            // new guest session.
            guestStarted = false;
            startMeCheck();
            VersionCheckCallback versionCallback = new VersionCheckCallback((byte) 3);
            CommonUtils.runInBackground("version-check", new VersionCheckTask(this, false, versionCallback));
            refreshSetupSteps();
            Intent intent = getIntent();
            // A "show_review" extra is used once and removed so it does not fire again on the next
            // resume.
            boolean showReview = intent != null && intent.getBooleanExtra("show_review", false);
            if (showReview) {
                Intent current = getIntent();
                if (current != null) {
                    current.removeExtra("show_review");
                }
            }
            if (!showReview) {
                SharedPreferences review = getApplicationContext().getSharedPreferences("justsay_review", Context.MODE_PRIVATE);
                // Without the extra, the prompt is skipped when already requested, or when
                // dictation is under 1200 seconds and commands are under 30; 1500 seconds with 0
                // commands still passes.
                if (review.getBoolean("review_requested", false) || review.getInt("dictation_sec", 0) < 1200
                        && review.getInt("command_count", 0) < 30) {
                    return;
                }
            }
            // The review step is posted 500 ms later on the decor view.
            getWindow().getDecorView().postDelayed(new MainRunnable(this, (byte) 2), 500L);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the page name is saved; onCreate maps it back to a HubPage.
        outState.putString("hub_page", currentPage.name());
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, the switch card is checked again and allowed to
        // animate, since the default IME may have changed while another screen was on top.
        if (hasFocus) {
            refreshSwitchCard(true);
        }
    }

    /**
     * Applies one of three states: guest, signed-in account, or signed out (null). Prefs are
     * written before refreshSetupSteps because it reads the stored email and guest flag.
     */
    public final void applyAccountState(UserState account) {
        planCode = account != null ? account.plan : "free";
        // A guest account clears the stored email, sets the guest flag and hides the sign-in
        // controls.
        if (account != null && account.isGuest) {
            guestStarted = false;
            getSharedPreferences("justsay_prefs", MODE_PRIVATE).edit().putString("email", null).apply();
            getSharedPreferences("justsay_prefs", MODE_PRIVATE).edit().putBoolean("guest", true).apply();
            btnSigninGoogle.setVisibility(View.GONE);
            btnSetPassword.setVisibility(View.GONE);
            loginForm.setVisibility(View.GONE);
            loginLinks.setVisibility(View.GONE);
            bindAccount(account);
            requestMicPermission();
            refreshSetupSteps();
            return;
        }
        if (account != null) {
            guestStarted = false;
            getSharedPreferences("justsay_prefs", MODE_PRIVATE).edit().putBoolean("guest", false).apply();
            String email = account.email;
            getSharedPreferences("justsay_prefs", MODE_PRIVATE).edit().putString("email", email).apply();
            step1Status.setText(getString(R.string.step1_signed_in, account.email));
            btnSignin.setText(getString(R.string.step1_signout));
            btnSigninGoogle.setVisibility(View.GONE);
            // The set-password button shows only when has_google is true and has_password is
            // false.
            btnSetPassword.setVisibility(!account.hasGoogle || account.hasPassword ? View.GONE : View.VISIBLE);
            loginForm.setVisibility(View.GONE);
            loginLinks.setVisibility(View.GONE);
            bindAccount(account);
            requestMicPermission();
            refreshSetupSteps();
            return;
        }
        // Signed out: both prefs are cleared, the account views hidden, and one guest-start task
        // begins unless one is already running.
        getSharedPreferences("justsay_prefs", MODE_PRIVATE).edit().putString("email", null).apply();
        getSharedPreferences("justsay_prefs", MODE_PRIVATE).edit().putBoolean("guest", false).apply();
        accountInfo = null;
        refreshHub();
        accountCard.setVisibility(View.GONE);
        accountHeaderCard.setVisibility(View.GONE);
        if (!guestStarted) {
            guestStarted = true;
            CommonUtils.runInBackground("guest-start", new MainActivityTask(this, (byte) 12));
        }
    }

    /**
     * "watch" shows the WebView and loads the local animation with os and theme query values; any
     * other mode hides it. save writes the mode to prefs first.
     */
    public final void setStep3Mode(String mode, boolean save) {
        if (save) {
            getSharedPreferences("justsay_prefs", MODE_PRIVATE).edit().putString("step3_mode", mode).apply();
        }
        boolean watch = mode.equals("watch");
        step3Toggle.setText(watch ? R.string.step3_btn_show_text : R.string.step3_btn_show_video);
        View anim = step3Anim;
        if (watch) {
            anim.setVisibility(View.VISIBLE);
            String defaultIme = Settings.Secure.getString(getContentResolver(), "default_input_method");
            String os = "samsung";
            // The os value is "samsung" when the default IME id contains that text, ignoring case,
            // and "pixel" otherwise.
            boolean samsung = StringUtils.contains(defaultIme == null ? "" : defaultIme, "samsung", true);
            KeyboardVendor samsungVendor = KeyboardVendor.SAMSUNG;
            if ((samsung ? samsungVendor : KeyboardVendor.GENERIC) != samsungVendor) {
                os = "pixel";
            }
            // The theme value follows the configuration's night flag, not the app's stored theme
            // setting.
            String theme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light";
            step3Anim.loadUrl("file:///android_asset/anim/kb_switch.html?os=" + os + "&theme=" + theme);
            findViewById(R.id.switching_generic).setVisibility(View.GONE);
            findViewById(R.id.switching_samsung).setVisibility(View.GONE);
            return;
        }
        anim.setVisibility(View.GONE);
        // Loading a blank page replaces the animation page while the view is hidden.
        step3Anim.loadUrl("about:blank");
        updateSwitchingAnimation();
    }

    /**
     * In "read" mode, one of two text guides shows, chosen by the vendor text in the default IME
     * id; in any other mode both hide.
     */
    public final void updateSwitchingAnimation() {
        View genericGuide = findViewById(R.id.switching_generic);
        View samsungGuide = findViewById(R.id.switching_samsung);
        String mode = getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("step3_mode", "watch");
        boolean read = (mode != null ? mode : "watch").equals("read");
        String defaultIme = Settings.Secure.getString(getContentResolver(), "default_input_method");
        KeyboardVendor vendor = StringUtils.contains(defaultIme == null ? "" : defaultIme, "samsung", true)
                ? KeyboardVendor.SAMSUNG : KeyboardVendor.GENERIC;
        if (vendor != KeyboardVendor.SAMSUNG) {
            genericGuide.setVisibility(read ? View.VISIBLE : View.GONE);
            samsungGuide.setVisibility(View.GONE);
        } else {
            genericGuide.setVisibility(View.GONE);
            samsungGuide.setVisibility(read ? View.VISIBLE : View.GONE);
        }
        View step3CardView = findViewById(R.id.step3_card);
        if (step3CardView != null) {
            ViewRefresher.refresh(step3CardView);
        }
    }

    /**
     * Applies TTS state from the server. Hidden state hides the card and hub row and, when the TTS
     * page is open, returns to the hub.
     */
    public final void setTtsState(boolean visible, boolean enabled, float rate) {
        ttsHeaderCard.setVisibility(View.GONE);
        ttsCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.hub_row_tts).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            if (currentPage == HubPage.TTS) {
                showPage(HubPage.HUB, true);
            }
            refreshHub();
            return;
        }
        // updatingTts brackets the programmatic switch and seek updates.
        updatingTts = true;
        ttsEnableSwitch.setChecked(enabled);
        // The rate is clamped to 0.5–2.0 before mapping: 1.0 gives 5, 1.25 gives 7 (7.5
        // truncated), and 2.5 clamps to 2.0 and gives 15. The label shows the unclamped rate.
        int progress = (int) ((CommonUtils.coerceIn(rate, 0.5F, 2.0F) - 0.5F) * 10.0F);
        ttsSpeedSeek.setProgress(progress);
        ttsSpeedValue.setText(getString(R.string.tts_speed_value, Float.valueOf(rate)));
        updatingTts = false;
        refreshHub();
    }

    /**
     * Styles one hub row and makes its body run onClick through a TaskClickListener.
     */
    public final void bindHubRow(int rowId, int iconRes, int tileRes, int tintColor, int titleRes, Task onClick) {
        View row = findViewById(rowId);
        row.findViewById(R.id.hub_row_tile).setBackgroundResource(tileRes);
        ImageView icon = (ImageView) row.findViewById(R.id.hub_row_icon);
        icon.setImageResource(iconRes);
        icon.setImageTintList(ColorStateList.valueOf(getColor(tintColor)));
        ((TextView) row.findViewById(R.id.hub_row_title)).setText(titleRes);
        row.findViewById(R.id.hub_row_body).setOnClickListener(new TaskClickListener(onClick, (byte) 1));
    }

    /**
     * After sign-in, the account check is run again to load the new account.
     */
    public final void onLoginSuccess() {
        startMeCheck();
    }

    /**
     * Plays the key-click effect at level / 100, so 50 plays at 0.5.
     */
    public final void previewClick(int level) {
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK,
                level / 100.0F);
    }

    public final void previewVibration(int level) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Level 0 gives no vibration; other levels build the effect from the level and whether the
        // device has amplitude control.
        if (level > 0) {
            vibrator.vibrate(KeyboardUtils.keyVibration(level, vibrator.hasAmplitudeControl()));
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails and the original throwable, checked or
        // not, propagates unchanged; the RuntimeException return type only lets callers write
        // "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
