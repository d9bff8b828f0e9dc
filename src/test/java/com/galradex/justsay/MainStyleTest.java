/*
 * Drives MainActivity's style page against the test server and reads back what the server stored.
 * Each test registers a fresh account and can first store a style under client=windows.
 * openStylePage then builds the activity and taps into the style page, so view, text and
 * saveAndAwait only work after it has set the activity field. Edits go through the on-screen
 * widgets, each save is awaited on the status line, and the stored result is fetched with a
 * separate HTTP GET carrying the account's cookie. The last test covers the read-aloud card
 * reached from the same hub.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The style page (style editor, vocabulary) and the read-aloud settings, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainStyleTest {
  private Context context;
  /**
   * Session cookie from registration, reused for server writes before the activity starts and for
   * the verifying GETs after a save.
   */
  private String cookie;
  /**
   * Activity under test; null until openStylePage has run.
   */
  private MainActivity a;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    TestApp.enableKeyboard(context);
  }


  /** Signs in (with the given Windows style kept on the server, if any), opens the hub and the style page. */
  private void openStylePage(JSONObject windowsStyle) throws Exception {
    String email = TestApp.newEmail("style");
    cookie = TestApp.register(email);
    if (windowsStyle != null) {
      // Stored before the activity is built, so the page already has a client=windows style on the
      // server when it loads.
      TestApp.post("style_save&client=windows", windowsStyle, cookie);
    }
    // The registration cookie is copied into the WebView cookie store for the server's base URL,
    // with Path=/ so it covers every API path.
    android.webkit.CookieManager.getInstance().setCookie(TestApp.BASE, cookie + "; Path=/");
    // The English locale makes the R.string lookups in the assertions match the texts the activity
    // shows.
    context.getSharedPreferences("justsay_prefs", 0).edit().putString("email", email).putString("locale", "en").apply();
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The hub row is clicked only after the activity has set its styleAvailable flag.
    TestApp.idleUntil(() -> a.styleAvailable);
    a.findViewById(R.id.hub_row_style).findViewById(R.id.hub_row_body).performClick();
    assertEquals(View.VISIBLE, a.findViewById(R.id.page_style).getVisibility());
  }

  private View view(int id) {
    return a.findViewById(id);
  }

  private String text(int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static JSONObject get(String action, String cookie) throws Exception {
    // This GET runs outside the app; for a status of 400 or above, getInputStream throws, which
    // fails the test instead of parsing an error body.
    HttpURLConnection c = (HttpURLConnection) new URL(TestApp.BASE + "/api?action=" + action).openConnection();
    c.setRequestProperty("Cookie", cookie);
    return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
  }

  private void saveAndAwait(String status) throws Exception {
    view(R.id.style_save).performClick();
    // The status text shows that the save round trip has finished; the enabled check then confirms
    // the save button is usable again.
    TestApp.idleUntil(() -> text(R.id.style_status).equals(status));
    assertTrue(view(R.id.style_save).isEnabled());
  }

  @Test
  public void styleEditorSavesBothStylesAndOptions() throws Exception {
    openStylePage(null);
    ((TextView) view(R.id.style_text)).setText("  Write in British English.  ");
    // Tapping the option flips it, so one_paragraph is expected true and the untouched
    // no_full_stop_before_conj false.
    view(R.id.style_one_paragraph).performClick();
    view(R.id.style_tab_commands).performClick();
    assertEquals(context.getString(R.string.style_active_commands), text(R.id.style_active));
    ((TextView) view(R.id.style_text)).setText("Answer briefly.");
    // Typing text switched the commands style on, so this tap turns it off: the server must record
    // on=false for commands while dictation stays on.
    view(R.id.style_active).performClick();
    saveAndAwait(context.getString(R.string.style_saved));

    JSONObject style = get("style_get", cookie);
    // The spaces typed around the dictation text must be trimmed before it is stored.
    assertEquals("Write in British English.", style.getJSONObject("dictation").getString("text"));
    assertTrue(style.getJSONObject("dictation").getBoolean("on"));
    assertEquals("Answer briefly.", style.getJSONObject("commands").getString("text"));
    assertFalse(style.getJSONObject("commands").getBoolean("on"));
    assertTrue(style.getBoolean("one_paragraph"));
    assertFalse(style.getBoolean("no_full_stop_before_conj"));
  }

  @Test
  public void styleSwitchStatesFollowTextAndTab() throws Exception {
    openStylePage(null);
    CompoundButton active = (CompoundButton) view(R.id.style_active);
    // Blank text: the style cannot be on, and the dictation options are greyed out.
    assertFalse(active.isEnabled());
    assertFalse(active.isChecked());
    assertEquals(View.VISIBLE, view(R.id.style_switches).getVisibility());
    assertFalse(view(R.id.style_one_paragraph).isEnabled());
    // Typing turns it on and enables the options; the keep-vocabulary switch shows as the server sends keep_vocab.
    ((TextView) view(R.id.style_text)).setText("Formal");
    assertTrue(active.isEnabled());
    assertTrue(active.isChecked());
    assertTrue(view(R.id.style_one_paragraph).isEnabled());
    assertEquals(View.VISIBLE, view(R.id.style_keep_vocab).getVisibility());
    // Switched off by hand, the options are greyed out again.
    active.performClick();
    assertFalse(view(R.id.style_no_conj_stop).isEnabled());
    // The options belong to dictation only; clearing the text switches the style off.
    view(R.id.style_tab_commands).performClick();
    assertEquals(View.GONE, view(R.id.style_switches).getVisibility());
    ((TextView) view(R.id.style_text)).setText("Short");
    ((TextView) view(R.id.style_text)).setText("  ");
    // "Short" then only spaces shows that whitespace-only text counts as empty: the switch goes
    // off and cannot be turned back on.
    assertFalse(active.isChecked());
    assertFalse(active.isEnabled());
    // Back on dictation the entry kept its text and its off state.
    view(R.id.style_tab_dictation).performClick();
    // Each tab keeps its own entry: the commands edits above left the dictation text and its
    // manual off state untouched.
    assertEquals("Formal", text(R.id.style_text));
    assertFalse(active.isChecked());
  }

  @Test
  public void copyFromWindowsFillsTheEntries() throws Exception {
    JSONObject windows = new JSONObject()
        .put("dictation", new JSONObject().put("text", "Use Oxford commas.").put("on", true))
        .put("commands", new JSONObject().put("text", "Be terse.").put("on", false));
    openStylePage(windows);
    view(R.id.style_copy_windows).performClick();
    // Copying runs in the background; the status message marks the point where the entries have
    // been filled.
    TestApp.idleUntil(() -> text(R.id.style_status).equals(context.getString(R.string.style_copied_windows)));
    assertEquals("Use Oxford commas.", text(R.id.style_text));
    assertTrue(((CompoundButton) view(R.id.style_active)).isChecked());
    // The commands entry is checked on its own tab: the copied on=false must appear as an
    // unchecked switch.
    view(R.id.style_tab_commands).performClick();
    assertEquals("Be terse.", text(R.id.style_text));
    assertFalse(((CompoundButton) view(R.id.style_active)).isChecked());
  }

  @Test
  public void copyFromWindowsWithoutAWindowsStyleSaysSo() throws Exception {
    openStylePage(null);
    ((TextView) view(R.id.style_text)).setText("Mine");
    view(R.id.style_copy_windows).performClick();
    TestApp.idleUntil(() -> text(R.id.style_status).equals(context.getString(R.string.style_nothing_windows)));
    // With no client=windows style on the server, the text typed by hand is left as it was.
    assertEquals("Mine", text(R.id.style_text));
  }

  @Test
  public void vocabularyIsCleanedDedupedAndSaved() throws Exception {
    openStylePage(null);
    view(R.id.style_tab_vocab).performClick();
    assertEquals(View.VISIBLE, view(R.id.style_vocab_note).getVisibility());
    // On the vocabulary tab the copy button is hidden with INVISIBLE, not GONE.
    assertEquals(View.INVISIBLE, view(R.id.style_copy_windows).getVisibility());
    ((TextView) view(R.id.style_text)).setText("Kubernetes, «Grafana»; (PostgreSQL)! kubernetes\u3001123 <b>bold</b> "
        + "x".repeat(61) + "\u200bTwilio.");
    // The input mixes separators (commas, semicolon, ideographic comma, spaces, zero-width space)
    // with quotes, brackets and punctuation. The expected result shows that the lower-case repeat
    // of the first word, the bare number, the tag-wrapped token and the 61-letter run are dropped.
    saveAndAwait(context.getString(R.string.style_saved_deduped));
    // Words come back one per line in first-seen order, both on the server and in the editor.
    String saved = "Kubernetes\nGrafana\nPostgreSQL\nTwilio";
    assertEquals(saved, get("style_get", cookie).getJSONObject("vocabulary").getString("text"));
    assertEquals(saved, text(R.id.style_text));
  }

  @Test
  public void vocabularyKeepsAtMostHundredWordsWithinTheLimit() throws Exception {
    openStylePage(null);
    view(R.id.style_tab_vocab).performClick();
    StringBuilder words = new StringBuilder();
    // The 105 words w0 to w104 exceed the 100-word cap by five.
    for (int i = 0; i < 105; i++) {
      words.append("w").append(i).append(' ');
    }
    ((TextView) view(R.id.style_text)).setText(words);
    // The resource is formatted with 100 kept, 5 dropped, the 100-word cap and the 1000-character
    // limit.
    saveAndAwait(context.getString(R.string.style_vocab_saved_cut, 100, 5, 100, 1000));
    // The same message is mirrored on the vocabulary line below the editor.
    assertEquals(text(R.id.style_status), text(R.id.style_vocab_line));
    String saved = get("style_get", cookie).getJSONObject("vocabulary").getString("text");
    assertEquals(100, saved.split("\n").length);
    // The cut keeps the first 100 words in their order, so the last line is w99.
    assertTrue(saved.endsWith("\nw99"));

    // The character limit (vocab_max, 1000) cuts as well: 16 words of 60 letters fit with their 15 line breaks.
    StringBuilder long_ = new StringBuilder();
    // Eighteen words a to r of 60 letters each: 16 words take 960 characters plus 15 line breaks,
    // 975 in all, while a 17th would bring it to 1036, over 1000, so 16 are kept and 2 dropped.
    for (char c = 'a'; c < 'a' + 18; c++) {
      long_.append(String.valueOf(c).repeat(60)).append(' ');
    }
    ((TextView) view(R.id.style_text)).setText(long_);
    saveAndAwait(context.getString(R.string.style_vocab_saved_cut, 16, 2, 100, 1000));
  }

  @Test
  public void readAloudSwitchAndSpeedSaveOnTheServer() throws Exception {
    openStylePage(null);
    a.findViewById(R.id.hub_row_tts).findViewById(R.id.hub_row_body).performClick();
    assertEquals(View.VISIBLE, view(R.id.tts_card).getVisibility());
    // The switch change must reach the server, so the test waits until the settings report
    // session.tts.enabled as true.
    view(R.id.tts_enable_switch).performClick();
    TestApp.idleUntil(() -> {
      try {
        return get("settings", cookie).getJSONObject("session").getJSONObject("tts").getBoolean("enabled");
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    SeekBar seek = (SeekBar) view(R.id.tts_speed_seek);
    // setProgress alone updates the shown value; position 10 displays as 1.5x.
    seek.setProgress(10);
    assertEquals("1.5x", text(R.id.tts_speed_value));
    // setProgress does not call onStopTrackingTouch, so the captured listener is invoked by hand
    // to trigger the rate save.
    shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
    TestApp.idleUntil(() -> {
      try {
        return get("settings", cookie).getJSONObject("session").getJSONObject("tts").getDouble("rate") == 1.5;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    // Saving the rate must leave the earlier enable switch checked.
    assertTrue(((CompoundButton) view(R.id.tts_enable_switch)).isChecked());
  }
}
