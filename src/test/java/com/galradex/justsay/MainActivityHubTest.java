/*
 * Robolectric tests for MainActivity's hub: its rows and their summaries, the pages they open, and
 * the settings on those pages. Most tests start through openController, which signs in, enables
 * the keyboard, launches from the launcher intent and waits for the account and style data to
 * load. They then click rows and buttons and check three things: the shared "justsay_prefs"
 * preferences, the visible views, and the intents the activity starts. setDefaultKeyboard changes
 * the system default keyboard and lets the activity's observer react, and the switch-card and
 * try-it tests depend on that order. meReply feeds a canned "me" reply into the parsing code
 * without any network access.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocaleManager;
import android.app.UiModeManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import unnamed.DispatchRunnable2;
import unnamed.SignedIn;

/** MainActivity's hub, its pages and the settings on them (jobs J0, J17, J21-J27, J30, J34-J38). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHubTest {
  /**
   * The Robolectric application, shared by the activities under test and the preference and
   * settings lookups.
   */
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * The same preference file the activity writes, opened in private mode (0), so tests can seed
   * values before a launch and read stored choices afterwards.
   */
  private final SharedPreferences prefs = context.getSharedPreferences("justsay_prefs", 0);
  /** Another keyboard, the default one until the user switches (the host's part). */
  private static final String OTHER_IME = "com.example.other/.Ime";
  /**
   * Flattened short form of the keyboard's component, the same form the system stores in
   * default_input_method, so it can be compared with or written to that setting directly.
   */
  private final String ourIme = new ComponentName(context, JustSayIME.class).flattenToShortString();


  /**
   * The package's own launch intent, so activities built with it see the same intent as a start
   * from the home screen.
   */
  private Intent launcher() {
    return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
  }

  /** The hub as a signed-in user with the keyboard enabled opens it from the launcher, once the me-check is in. */
  private ActivityController<MainActivity> openController() throws Exception {
    // Sign-in and keyboard enabling must come before setup, because onCreate reads them to decide
    // between the hub and the first-run gate.
    TestApp.signIn(context, "hub");
    TestApp.enableKeyboard(context);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
    MainActivity activity = controller.get();
    // accountInfo and styleEntries are filled asynchronously after setup, and the hub summaries
    // depend on them, so checks made before both are non-null would see placeholder text.
    TestApp.idleUntil(() -> activity.accountInfo != null && activity.styleEntries != null);
    return controller;
  }

  private MainActivity open() throws Exception {
    return openController().get();
  }

  /**
   * Throws if the id is missing or does not name a TextView, so a wrong id fails the test at this
   * call.
   */
  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static String summary(MainActivity activity, int rowId) {
    // Every hub row reuses the same child ids, so the summary is looked up inside the given row
    // rather than from the activity root, which would return the first row's summary.
    return text(activity.findViewById(rowId), R.id.hub_row_summary);
  }

  private static void clickRow(MainActivity activity, int rowId) {
    // The click goes to the row's hub_row_body child, where the tests expect the row's click
    // handling to live.
    activity.findViewById(rowId).findViewById(R.id.hub_row_body).performClick();
  }

  private static boolean shown(MainActivity activity, int id) {
    // Only VISIBLE counts as shown, so both INVISIBLE and GONE give false.
    return activity.findViewById(id).getVisibility() == View.VISIBLE;
  }

  private Intent nextStarted(MainActivity activity) {
    // Pops the next intent from the shadow's queue: each call consumes one start, and it returns
    // null when no further start was recorded.
    return shadowOf(activity).getNextStartedActivity();
  }


  /** The host's part: the default keyboard changes, and the system tells its watchers. */
  private void setDefaultKeyboard(String id) {
    Settings.Secure.putString(context.getContentResolver(), "default_input_method", id);
    // Notifying the setting's URI is what reaches content observers, since writing the value alone
    // does not call them.
    context.getContentResolver().notifyChange(Settings.Secure.getUriFor("default_input_method"), null);
    // Runs the main looper 500 ms ahead, so work the observer posts with a delay has run before
    // the caller checks the views.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  // J0: with text on the clipboard the launcher hands it to the workspace; links skip the first-run gate.
  @Test
  public void launcherHandsClipboardTextToWorkspace() throws Exception {
    TestApp.signIn(context, "clip");
    TestApp.enableKeyboard(context);
    // A plain-text clip on the clipboard makes the launcher start hand off to the workspace
    // instead of showing the hub.
    context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("t", "copied words"));
    // An activity that finishes in onCreate goes straight to onDestroy, so it is only created here.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher()).create().get();
    // The hand-off must target ShareActivity and carry both flags, which tell the workspace where
    // the text came from.
    Intent next = nextStarted(activity);
    assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getBooleanExtra("from_clipboard", false));
    assertTrue(next.getBooleanExtra("from_launcher", false));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void emailLinkSkipsFirstRunGate() {
    // No sign-in happens in this test, so the view link with an unknown token shows the hub only
    // because links bypass the first-run gate.
    Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(TestApp.BASE + "/verify?token=unknown"));
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
    assertFalse(activity.isFinishing());
    assertTrue(shown(activity, R.id.page_hub));

    // The same state opened from the launcher redirects to LanguagePickActivity and finishes,
    // which is the gate the link skipped.
    MainActivity plain = Robolectric.buildActivity(MainActivity.class, launcher()).create().get();
    assertEquals(LanguagePickActivity.class.getName(), nextStarted(plain).getComponent().getClassName());
    assertTrue(plain.isFinishing());
  }

  // J17: the hub's rows with their summaries.
  @Test
  public void hubShowsRowsWithSummaries() throws Exception {
    MainActivity activity = open();
    assertTrue(shown(activity, R.id.page_hub));
    assertFalse(shown(activity, R.id.page_bar));
    assertEquals("Keyboard", text(activity.findViewById(R.id.hub_row_keyboard), R.id.hub_row_title));
    // Default summaries: hold mode, sound level 50 and adaptive letters off, with no preferences
    // seeded beyond sign-in.
    assertEquals("Hold to talk · key sound 50% · adaptive letters off", summary(activity, R.id.hub_row_keyboard));
    assertTrue(shown(activity, R.id.hub_row_style));
    assertEquals("Dictation style off · command style off", summary(activity, R.id.hub_row_style));
    assertEquals("English · keyboard: English", summary(activity, R.id.hub_row_language));
    // 30 minutes left means the signed-in "hub" test account starts unused on a 30-minute free
    // cap.
    assertEquals("Free plan · 30 min left", summary(activity, R.id.hub_row_account));
    assertEquals("Examples, switching guide, feedback", summary(activity, R.id.hub_row_help));
  }

  // J17: each row opens its page; the back button and the system back return to the hub; the page survives a restart.
  @Test
  public void rowsOpenPagesBackReturnsAndPageIsRestored() throws Exception {
    ActivityController<MainActivity> controller = openController();
    MainActivity activity = controller.get();
    // Each entry lists the row to click, the page it must show and the string resource expected as
    // that page's title.
    int[][] rows = {
      {R.id.hub_row_keyboard, R.id.page_keyboard, R.string.hub_keyboard},
      {R.id.hub_row_style, R.id.page_style, R.string.style_title},
      {R.id.hub_row_tts, R.id.page_tts, R.string.tts_section_button},
      {R.id.hub_row_account, R.id.page_account, R.string.account_section_button},
      {R.id.hub_row_help, R.id.page_help, R.string.hub_help},
    };
    for (int[] row : rows) {
      clickRow(activity, row[0]);
      assertTrue(shown(activity, row[1]));
      assertFalse(shown(activity, R.id.page_hub));
      // The page title is searched from the whole window, because the title view can sit outside
      // the page's own layout.
      assertEquals(activity.getString(row[2]), text(activity.getWindow().getDecorView(), R.id.page_title));
      activity.findViewById(R.id.page_back).performClick();
      assertTrue(shown(activity, R.id.page_hub));
      assertFalse(shown(activity, row[1]));
    }
    clickRow(activity, R.id.hub_row_keyboard);
    // The system back path is checked separately from the on-screen back button, and it too must
    // return to the hub.
    activity.onBackPressed();
    assertTrue(shown(activity, R.id.page_hub));

    clickRow(activity, R.id.hub_row_help);
    // Recreating the activity must restore the open help page from saved state instead of falling
    // back to the hub.
    MainActivity restored = controller.recreate().get();
    assertTrue(shown(restored, R.id.page_help));
    assertFalse(shown(restored, R.id.page_hub));
  }

  // J17: the account row's summary for a trial, a capped and an unlimited account (the "me" reply as the server sends it).
  @Test
  public void accountSummaryForTrialCappedAndUnlimited() throws Exception {
    MainActivity activity = open();
    SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
    // Five days plus one hour ahead, so at least five whole days still remain while the test runs
    // and the summary reads "5 days".
    String inFiveDays = utc.format(new Date(System.currentTimeMillis() + 5 * 86400000L + 3600000L));
    // cap_min is inserted with %s so that "null" becomes JSON null, meaning no cap; trial_ends_at
    // is left empty when not in a trial.
    String user = "\"email\":\"a@test.example\",\"plan\":\"%s\",\"plan_label\":\"%s\","
        + "\"transcribe_quota\":{\"cap_min\":%s,\"used_min\":%d},\"in_trial\":%s,\"trial_ends_at\":\"%s\"";
    // Each pair holds the user JSON and its expected summary. Capped free plans show cap minus
    // used, for example 30 - 12 = 18, and when used exceeds the cap (10 - 25) the minutes stay at
    // 0 instead of going negative. An unlimited plan outside a trial shows its label with
    // "unlimited".
    String[][] cases = {
      {String.format(user, "paid", "Premium", "null", 12, "true", inFiveDays), "Trial · 5 days left"},
      {String.format(user, "free", "Free", "30", 12, "false", ""), "Free plan · 18 min left"},
      {String.format(user, "free", "Free", "10", 25, "false", ""), "Free plan · 0 min left"},
      {String.format(user, "paid", "Premium", "null", 12, "false", ""), "Premium · unlimited"},
    };
    for (String[] c : cases) {
      // fetchMeResult parses the canned connection's body, and the cast expects an "ok" reply with
      // a user object to become a SignedIn result.
      SignedIn result = (SignedIn) MainActivity.fetchMeResult(meReply("{\"ok\":true,\"user\":{" + c[0] + "}}"));
      // The result is dispatched straight onto the activity and run at once, so the summary
      // updates without a background fetch.
      new DispatchRunnable2(activity, result, (byte) 8).run();
      assertEquals(c[1], summary(activity, R.id.hub_row_account));
    }
  }

  private static HttpURLConnection meReply(String json) throws Exception {
    return new HttpURLConnection(new URL(TestApp.BASE + "/api?action=me")) {
      @Override public int getResponseCode() {
        return 200;
      }

      @Override public InputStream getInputStream() {
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
      }

      @Override public void connect() {}

      @Override public void disconnect() {}

      @Override public boolean usingProxy() {
        return false;
      }
    };
  }

  // J21: the language row and button open the picker; a choice is stored under "locale" and applied.
  @Test
  public void languagePickerStoresAndAppliesChoice() throws Exception {
    MainActivity activity = open();
    clickRow(activity, R.id.hub_row_language);
    // The row opens the picker dialog too; it is dismissed so the next getLatestAlertDialog
    // returns the one opened by the button.
    AlertDialog fromRow = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(fromRow.isShowing());
    fromRow.dismiss();

    activity.findViewById(R.id.btn_language_pick).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    android.widget.ListView list = dialog.getListView();
    // The first entry is always the system-default choice, ahead of the named languages.
    assertEquals(activity.getString(R.string.language_system_default), list.getAdapter().getItem(0).toString());
    // The German entry is found by its label rather than a fixed index; if it were missing, index
    // -1 would make the click fail.
    int german = -1;
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (list.getAdapter().getItem(i).toString().equals("Deutsch (German)")) {
        german = i;
      }
    }
    shadowOf(dialog).clickOnItem(german);
    // Lets posted work run so the locale is both stored and applied to LocaleManager before the
    // checks.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("de", prefs.getString("locale", null));
    assertEquals("de", context.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
  }

  // J22: the theme button cycles auto -> light -> dark -> auto, stored under "theme_mode" and applied.
  @Test
  public void themeButtonCyclesAndAppliesNightMode() throws Exception {
    MainActivity activity = open();
    View button = activity.findViewById(R.id.theme_btn);
    UiModeManager uiMode = context.getSystemService(UiModeManager.class);
    // Stored values after each click, starting from the default auto: 1 for light, 2 for dark,
    // then -1 for auto again, each matched with the night mode applied.
    int[] expected = {1, 2, -1};
    int[] night = {UiModeManager.MODE_NIGHT_NO, UiModeManager.MODE_NIGHT_YES, UiModeManager.MODE_NIGHT_AUTO};
    for (int i = 0; i < expected.length; i++) {
      button.performClick();
      assertEquals(expected[i], prefs.getInt("theme_mode", 0));
      assertEquals(night[i], shadowOf(uiMode).getApplicationNightMode());
    }
  }

  // J23: the key sound and vibration bars store their level and preview it on release; 0 shows "Off".
  @Test
  public void keyLevelsAreStoredAndPreviewed() throws Exception {
    // Vibration is switched off before launch, so its level label starts at "Off" while the sound
    // bar starts at 50.
    prefs.edit().putBoolean("kb_key_vibrate", false).apply();
    MainActivity activity = open();
    clickRow(activity, R.id.hub_row_keyboard);
    shadowOf(Looper.getMainLooper()).idle();
    SeekBar sound = activity.findViewById(R.id.key_sound_seek);
    SeekBar vibrate = activity.findViewById(R.id.key_vibrate_seek);
    View root = activity.getWindow().getDecorView();
    assertEquals(50, sound.getProgress());
    assertEquals("Off", text(root, R.id.key_vibrate_value));

    // A tap at the left edge sets the level to 0, which is stored as 0 and shown as "Off".
    tap(sound, 0);
    assertEquals(0, prefs.getInt("kb_key_sound_level", -1));
    assertEquals("Off", text(root, R.id.key_sound_value));
    // A tap at the last pixel sets 100; the release plays a vibration preview, seen as the
    // vibrator running.
    tap(vibrate, vibrate.getWidth() - 1);
    assertEquals(100, prefs.getInt("kb_key_vibrate_level", -1));
    assertEquals("100%", text(root, R.id.key_vibrate_value));
    assertTrue(shadowOf(context.getSystemService(Vibrator.class)).isVibrating());
  }

  /** A tap on the bar at x: a seek to there, as a finger's touch and release. */
  private static void tap(SeekBar bar, float x) {
    // Down and up at the same x, 50 ms apart, so the bar treats it as a tap that seeks there and
    // then releases, which triggers the preview.
    long now = SystemClock.uptimeMillis();
    bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
  }

  // J24: hold / tap is stored under "input_mode" and shows in the hub and the try-it hint.
  @Test
  public void inputModeIsStoredAndShown() throws Exception {
    MainActivity activity = open();
    // Our keyboard is made the default first; otherwise the try-it hint would ask the user to
    // switch instead of showing the mode hint.
    setDefaultKeyboard(ourIme);
    activity.findViewById(R.id.btn_input_mode_tap).performClick();
    assertEquals("tap", prefs.getString("input_mode", null));
    assertTrue(summary(activity, R.id.hub_row_keyboard).startsWith("Tap to talk"));
    assertEquals("Tap the mic and speak", ((EditText) activity.findViewById(R.id.try_it_input)).getHint().toString());
    activity.findViewById(R.id.btn_input_mode_hold).performClick();
    assertEquals("hold", prefs.getString("input_mode", null));
    assertTrue(summary(activity, R.id.hub_row_keyboard).startsWith("Hold to talk"));
  }

  // J25: the panels segment stores "kb_panels" and marks the chosen button.
  @Test
  public void keyboardPanelsChoiceIsStored() throws Exception {
    MainActivity activity = open();
    // "Both" is the default choice, and selection moves so that only the clicked button stays
    // selected.
    assertTrue(activity.findViewById(R.id.btn_kb_panels_both).isSelected());
    activity.findViewById(R.id.btn_kb_panels_voice).performClick();
    assertEquals("voice", prefs.getString("kb_panels", null));
    assertTrue(activity.findViewById(R.id.btn_kb_panels_voice).isSelected());
    assertFalse(activity.findViewById(R.id.btn_kb_panels_both).isSelected());
  }

  // J26: the mic mode segment stores "mic_mode"; the choices are explained below it.
  @Test
  public void micModeChoiceIsStored() throws Exception {
    MainActivity activity = open();
    assertTrue(activity.findViewById(R.id.btn_mic_mode_standard).isSelected());
    assertTrue(text(activity.getWindow().getDecorView(), R.id.mic_mode_sub)
        .startsWith("Standard: Plain recording, works everywhere\n"));
    activity.findViewById(R.id.btn_mic_mode_enhanced).performClick();
    assertEquals("enhanced", prefs.getString("mic_mode", null));
    assertTrue(activity.findViewById(R.id.btn_mic_mode_enhanced).isSelected());
    assertFalse(activity.findViewById(R.id.btn_mic_mode_standard).isSelected());
  }

  // J27: the four keyboard switches store the keys the keyboard reads; adaptive letters off drops what it learned.
  @Test
  public void keyboardTogglesStoreTheirKeys() throws Exception {
    // Learned data is seeded so the test can check that turning adaptive letters off removes it.
    prefs.edit().putString("kb_letters_adapt_data", "learned").apply();
    MainActivity activity = open();
    clickRow(activity, R.id.hub_row_keyboard);
    int[] switches = {R.id.letters_adapt_switch, R.id.letters_guess_switch, R.id.kb_copy_paste_switch,
        R.id.kb_hide_switch_switch};
    String[] keys = {"kb_letters_adapt", "kb_letters_guess", "kb_copy_paste", "kb_hide_switch"};
    // Every switch starts off, and one click must store true under its key; the key is the failure
    // message so a failing switch is named.
    for (int i = 0; i < switches.length; i++) {
      activity.findViewById(switches[i]).performClick();
      assertTrue(keys[i], prefs.getBoolean(keys[i], false));
    }
    // Going back to the hub refreshes the keyboard row, whose summary must now report adaptive
    // letters on.
    activity.findViewById(R.id.page_back).performClick();
    assertTrue(summary(activity, R.id.hub_row_keyboard).endsWith("adaptive letters on"));
    // The page is hidden but its views remain, so the switch can still be clicked, turning
    // adaptive letters off and deleting the learned data.
    activity.findViewById(R.id.letters_adapt_switch).performClick();
    assertFalse(prefs.getBoolean("kb_letters_adapt", true));
    assertFalse(prefs.contains("kb_letters_adapt_data"));
  }

  // J30: the help page's links open the feature tour; the switching guide opens the keyboard page.
  @Test
  public void helpLinksOpenFeaturesAndSwitchingGuide() throws Exception {
    MainActivity activity = open();
    clickRow(activity, R.id.hub_row_help);
    // Each click is checked against its own started intent, because nextStarted consumes one
    // intent per call.
    for (int id : new int[] {R.id.help_link, R.id.help_examples, R.id.btn_common_examples, R.id.btn_show_features}) {
      activity.findViewById(id).performClick();
      assertEquals(FeaturesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
    activity.findViewById(R.id.help_switching_guide).performClick();
    assertTrue(shown(activity, R.id.page_keyboard));
  }

  // J34: while another keyboard is the default the switch card shows; its chooser switches to JustSay and the strip
  // replaces the card; its links open the keyboard page.
  @Test
  public void switchCardSwitchesToJustSay() throws Exception {
    MainActivity activity = open();
    setDefaultKeyboard(OTHER_IME);
    assertTrue(shown(activity, R.id.switch_card));
    assertFalse(shown(activity, R.id.switch_strip));

    // With this permission the chooser can write the default keyboard setting itself, which the
    // test then reads back.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
    activity.findViewById(R.id.btn_switch_to_justsay).performClick();
    Dialog chooser = ShadowDialog.getLatestDialog();
    assertTrue(chooser.isShowing());
    View ourRow = findText(chooser.getWindow().getDecorView(), activity.getString(R.string.app_name));
    ((View) ourRow.getParent().getParent()).performClick();
    // The setting change reaches the activity through its observer, so the looper is advanced
    // before the card and strip are checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(ourIme, Settings.Secure.getString(context.getContentResolver(), "default_input_method"));
    assertFalse(shown(activity, R.id.switch_card));
    assertTrue(shown(activity, R.id.switch_strip));

    activity.findViewById(R.id.switch_how_link).performClick();
    assertTrue(shown(activity, R.id.page_keyboard));
  }

  /**
   * Depth-first search in child order that returns the first TextView whose text equals the given
   * text, or null when none matches.
   */
  private static View findText(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  // J35: the setup steps show the account and keyboard state; step 3 flips between the animation and the text guide.
  @Test
  public void setupStepsShowStateAndStep3Flips() throws Exception {
    MainActivity activity = open();
    clickRow(activity, R.id.hub_row_keyboard);
    View root = activity.getWindow().getDecorView();
    // Step 1 shows the email stored at sign-in.
    assertEquals("Signed in as " + prefs.getString("email", null), text(root, R.id.step1_status));
    // Step 2 is marked done and hides its hint because openController enabled the keyboard.
    assertEquals("✓ " + activity.getString(R.string.step2_title), text(root, R.id.step2_title));
    assertFalse(shown(activity, R.id.step2_required_hint));
    assertTrue(shown(activity, R.id.step3_card));

    // The toggle alternates the stored step3_mode between "read", which shows the text guide, and
    // "watch", which shows the animation, relabelling the button each time.
    activity.findViewById(R.id.btn_step3_toggle).performClick();
    assertEquals("read", prefs.getString("step3_mode", null));
    assertEquals("Show as animation", text(root, R.id.btn_step3_toggle));
    assertTrue(shown(activity, R.id.switching_generic));
    assertFalse(shown(activity, R.id.step3_anim_webview));
    activity.findViewById(R.id.btn_step3_toggle).performClick();
    assertEquals("watch", prefs.getString("step3_mode", null));
    assertFalse(shown(activity, R.id.switching_generic));
    // The animation page is loaded from the app's assets with os and theme parameters, and only
    // the fixed prefix is compared.
    assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.step3_anim_webview)).getLastLoadedUrl()
        .startsWith("file:///android_asset/anim/kb_switch.html?os=pixel&theme="));
  }

  // J35 with S2: "Enable keyboard" first asks for the microphone, and the answer opens the keyboard settings.
  @Test
  public void enableKeyboardAsksForMicThenOpensSettings() throws Exception {
    MainActivity activity = open();
    activity.findViewById(R.id.btn_enable_keyboard).performClick();
    org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
        shadowOf(activity).getLastRequestedPermission();
    assertEquals("android.permission.RECORD_AUDIO", request.requestedPermissions[0]);
    // 0 is PERMISSION_GRANTED; answering the request is what opens the input method settings.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
    assertEquals("android.settings.INPUT_METHOD_SETTINGS", nextStarted(activity).getAction());

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    activity.findViewById(R.id.btn_enable_keyboard).performClick();
    // Once the permission is granted, a click asks nothing new, so the last request is still the
    // same object, and the settings open directly.
    assertSame(request, shadowOf(activity).getLastRequestedPermission());
    assertEquals("android.settings.INPUT_METHOD_SETTINGS", nextStarted(activity).getAction());
  }

  // J36: the try-it hint asks to switch first while another keyboard is the default.
  @Test
  public void tryItHintFollowsDefaultKeyboard() throws Exception {
    MainActivity activity = open();
    setDefaultKeyboard(OTHER_IME);
    EditText input = activity.findViewById(R.id.try_it_input);
    // The hint follows the default keyboard through the setting observer and changes back when our
    // keyboard becomes the default.
    assertEquals("Switch to JustSay first", input.getHint().toString());
    setDefaultKeyboard(ourIme);
    assertEquals("Hold the mic and speak", input.getHint().toString());
  }

  // J37: the first showing of the hub asks for the microphone once.
  @Test
  public void micPermissionIsAskedOnceOnFirstShow() throws Exception {
    ActivityController<MainActivity> controller = openController();
    org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
        shadowOf(controller.get()).getLastRequestedPermission();
    assertEquals("android.permission.RECORD_AUDIO", request.requestedPermissions[0]);
    // Pausing and resuming is not a first showing, so no second request is made.
    controller.pause().resume();
    assertSame(request, shadowOf(controller.get()).getLastRequestedPermission());

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    // A new activity with the permission already granted makes no request at all; sign-in from
    // openController is still stored.
    MainActivity second = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
    assertNull(shadowOf(second).getLastRequestedPermission());
  }

  // J38: the footer shows the app's version.
  @Test
  public void versionFooterShowsAppVersion() throws Exception {
    MainActivity activity = open();
    // The footer is built from the installed package's versionName, so the expected text is read
    // the same way.
    String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    assertEquals("JustSay v" + version, text(activity.getWindow().getDecorView(), R.id.version_footer));
  }
}
