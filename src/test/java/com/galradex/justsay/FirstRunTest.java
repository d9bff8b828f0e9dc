/*
 * Robolectric tests of the first-run path, driven by hand. Each step builds the next activity from
 * the intent the previous one started, using next, which also asserts the target class. The main
 * test goes from the launcher through language pick, MainActivity and the enable screen to the
 * hub. The other tests check how the language screen picks a default from the device locale. They
 * also check that the enable screen stays open until the keyboard is enabled. Progress is read
 * straight from the justsay_prefs shared preferences, which the app code writes.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Button;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** First start: the launcher's MainActivity routes a new user through language pick and the enable screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * These prefs are the same store the app writes to, so a chosen language shows up under the
   * locale key.
   */
  private final SharedPreferences prefs = context.getSharedPreferences("justsay_prefs", 0);

  private static Intent next(Activity activity, Class<?> expected) {
    // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the next
    // one. If nothing was started, it returns null and getComponent then fails the test.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return intent;
  }

  @Test
  public void launcherLeadsThroughLanguageAndEnableToTheHub() throws Exception {
    StandInServerProcess.start();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(context, MainActivity.class);
    MainActivity first = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    // With no language chosen yet, the launcher's MainActivity forwards elsewhere and finishes
    // instead of showing the hub.
    assertTrue(first.isFinishing());

    LanguagePickActivity pick = Robolectric.buildActivity(LanguagePickActivity.class,
        next(first, LanguagePickActivity.class)).setup().get();
    Button keep = pick.findViewById(R.id.lang_pick_btn_localized);
    // On an English device, the localized button names English, and pressing it stores "en".
    assertEquals(pick.getString(R.string.language_pick_continue_localized_fmt, "English"), keep.getText().toString());
    keep.performClick();
    assertEquals("en", prefs.getString("locale", null));

    MainActivity second = Robolectric.buildActivity(MainActivity.class, next(pick, MainActivity.class)).setup().get();
    // With a language set but the keyboard not yet enabled, MainActivity forwards to the enable
    // screen.
    assertTrue(second.isFinishing());
    ActivityController<EnableActivity> enable =
        Robolectric.buildActivity(EnableActivity.class, next(second, EnableActivity.class)).setup();
    assertFalse(enable.get().isFinishing());
    enable.get().findViewById(R.id.btn_enable_open_settings).performClick();
    assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(enable.get()).getNextStartedActivity().getAction());

    TestApp.enableKeyboard(context);
    // Pausing, stopping, restarting, starting and resuming mimics a return from system settings.
    // Now that the keyboard is enabled, the screen finishes and forwards to the hub.
    enable.pause().stop().restart().start().resume();
    assertTrue(enable.get().isFinishing());
    MainActivity hub = Robolectric.buildActivity(MainActivity.class, next(enable.get(), MainActivity.class)).setup().get();
    assertFalse(hub.isFinishing());
    assertTrue(hub.findViewById(R.id.hub_row_account).isShown());
    // The funnel events count as sent once the server has answered them.
    TestApp.idleUntil(() -> prefs.getBoolean("sent_enable_shown", false) && prefs.getBoolean("sent_ime_enabled", false));
  }

  @Test
  public void deviceLanguageKeptWhereSupportedElseEnglish() {
    Locale saved = Locale.getDefault();
    try {
      // Chinese is supported: the button shows the language in its own script, and the stored tag
      // keeps the script subtag as "zh-Hans".
      Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
      LanguagePickActivity chinese = Robolectric.buildActivity(LanguagePickActivity.class).setup().get();
      Button keep = chinese.findViewById(R.id.lang_pick_btn_localized);
      assertTrue(keep.getText().toString(), keep.getText().toString().contains("中文"));
      keep.performClick();
      assertEquals("zh-Hans", prefs.getString("locale", null));

      // Prefs are cleared between cases, so each LanguagePickActivity starts as on a first run.
      prefs.edit().clear().commit();
      Locale.setDefault(Locale.CANADA_FRENCH);
      LanguagePickActivity french = Robolectric.buildActivity(LanguagePickActivity.class).setup().get();
      // For Canadian French, the English button is pressed: it stores "en" and goes on to
      // MainActivity.
      french.findViewById(R.id.lang_pick_btn_english).performClick();
      assertEquals("en", prefs.getString("locale", null));
      next(french, MainActivity.class);

      prefs.edit().clear().commit();
      Locale.setDefault(Locale.KOREA);
      LanguagePickActivity korean = Robolectric.buildActivity(LanguagePickActivity.class).setup().get();
      // Korean is not supported, so the screen finishes at once, stores "en" and forwards without
      // asking.
      assertTrue(korean.isFinishing());
      assertEquals("en", prefs.getString("locale", null));
      next(korean, MainActivity.class);
    } finally {
      // The default locale is process-wide, so it is restored to keep later tests unaffected.
      Locale.setDefault(saved);
    }
  }

  @Test
  public void enableScreenWaitsForTheKeyboardAndCloseLeaves() {
    prefs.edit().putString("locale", "").commit();
    ActivityController<EnableActivity> enable = Robolectric.buildActivity(EnableActivity.class).setup();
    // A pause and resume while the keyboard is still off must neither finish the screen nor start
    // anything.
    enable.pause().resume();
    assertFalse(enable.get().isFinishing());
    assertNull(shadowOf(enable.get()).getNextStartedActivity());
    // The close button leaves the screen even though the keyboard is still not enabled.
    enable.get().findViewById(R.id.btn_enable_close).performClick();
    assertTrue(enable.get().isFinishing());
  }
}
