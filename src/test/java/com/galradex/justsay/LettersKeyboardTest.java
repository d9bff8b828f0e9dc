/*
 * Types on JustSayIME's letters keyboard with real touch events and checks what lands in an
 * EditText. start() puts a focused field and the service's input view in one activity window. It
 * binds the service through startInput and onStartInputView, so key presses reach the field
 * through its InputConnection. Keys are looked up by content description among clickable views of
 * the controller's rowsLayout, and tap() sends ACTION_DOWN and ACTION_UP at a key's centre.
 * Settings go into the justsay_prefs file before start(), and timed behaviour is driven by
 * advancing the main looper clock.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.LocaleList;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import unnamed.KeyboardPreviewController;
import unnamed.LetterModel;

/** The letters keyboard: real touches on the keys of JustSayIME's input view type into an EditText. */
@RunWith(RobolectricTestRunner.class)
public class LettersKeyboardTest {
  private JustSayIME ime;
  private EditText field;

  /**
   * A field in an activity and the keyboard service bound to its InputConnection through the service's
   * start-input path; the input view sits under the field in the same window, standing in for the IME window.
   */
  private void start(int inputType, int imeOptions) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LinearLayout screen = new LinearLayout(activity);
    screen.setOrientation(LinearLayout.VERTICAL);
    field = new EditText(activity);
    field.setInputType(inputType);
    field.setImeOptions(imeOptions);
    screen.addView(field);
    activity.setContentView(screen);
    field.requestFocus();
    ((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
    ime = Robolectric.buildService(JustSayIME.class).create().get();
    screen.addView(ime.onCreateInputView());
    EditorInfo info = new EditorInfo();
    InputConnection connection = field.onCreateInputConnection(info);
    ((InputMethod) ime.onCreateInputMethodInterface()).startInput(connection, info);
    ime.onStartInputView(info, false);
    // Runs layout and posted work so the keys exist and have sizes before the first tap.
    idle();
  }

  private KeyboardPreviewController keyboard() {
    return ime.controller;
  }

  /** The key whose content description is desc, once laid out. */
  private View key(String desc) {
    // Idles first so work posted by the previous key has run before the rows are searched.
    idle();
    View found = find(keyboard().rowsLayout, desc);
    assertNotNull("no key " + desc, found);
    return found;
  }

  private static View find(View view, String desc) {
    if (desc.contentEquals(String.valueOf(view.getContentDescription())) && view.isClickable()) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View hit = find(group.getChildAt(i), desc);
        if (hit != null) {
          return hit;
        }
      }
    }
    return null;
  }

  private static void touch(View key, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    key.dispatchTouchEvent(event);
    event.recycle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void tap(String desc) {
    View key = key(desc);
    touch(key, MotionEvent.ACTION_DOWN, key.getWidth() / 2f, key.getHeight() / 2f);
    touch(key, MotionEvent.ACTION_UP, key.getWidth() / 2f, key.getHeight() / 2f);
    idle();
  }

  private void type(String... keys) {
    for (String desc : keys) {
      tap(desc);
    }
  }

  /** The double-tap window is measured in real time. */
  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  private String text() {
    return field.getText().toString();
  }

  /**
   * Moves the main looper clock forward by ms and runs every task that falls due, unlike idle(),
   * which runs only what is due now.
   */
  private static void later(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private void prefs(String key, Object value) {
    SharedPreferences.Editor edit = RuntimeEnvironment.getApplication().getSharedPreferences("justsay_prefs", 0).edit();
    if (value instanceof Integer) {
      edit.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      edit.putBoolean(key, (Boolean) value);
    } else {
      edit.putString(key, (String) value);
    }
    edit.commit();
  }

  /** The text in the field with the cursor at its end. */
  private void fieldText(String text) {
    field.setText(text);
    field.setSelection(text.length());
  }

  @Test
  public void typesCapitalDigitAccentByLongPressAndBackspace() {
    prefs("locale", "fr");
    // Sentence capitals are on, so the first key reads T and the next one u.
    start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 0);
    type("T", "u");
    View e = key("e");
    touch(e, MotionEvent.ACTION_DOWN, e.getWidth() / 2f, e.getHeight() / 2f);
    // Holding e for 350 ms opens its slide row, whose text for locale fr is asserted next.
    later(350);
    assertEquals("\u00e9\u00e8\u00ea\u00eb3", keyboard().slideText);
    KeyboardPreviewController kb = keyboard();
    // Sliding to slideOrigin plus 2.5 times slideScale lands in the row's third slot, index 2 of
    // slideText, which is the form the final text contains.
    touch(e, MotionEvent.ACTION_MOVE, kb.slideOrigin + kb.slideScale * 2.5f, e.getHeight() / 2f);
    touch(e, MotionEvent.ACTION_UP, kb.slideOrigin + kb.slideScale * 2.5f, e.getHeight() / 2f);
    idle();
    assertNull(keyboard().popup);
    type("x", "Delete", "Space", "Symbols", "2");
    assertEquals("Tu\u00ea 2", text());
  }

  @Test
  public void globeCyclesThroughTheTenLayouts() {
    LocaleList system = LocaleList.getDefault();
    // Ten system languages give ten layouts; the old list is restored in finally so other tests
    // keep theirs.
    LocaleList.setDefault(LocaleList.forLanguageTags("en,id,ru,uk,de,fr,es,it,pt,mt"));
    try {
      start(InputType.TYPE_CLASS_TEXT, 0);
      // Each letter is typed on the layout active at that step and the globe then moves on; after
      // ten presses it wraps round to en.
      for (String letter : new String[] {"z", "y", "\u0439", "\u0457", "\u00fc", "'", "\u00f1", "i", "p", "m"}) {
        type(letter, "Next language");
      }
    } finally {
      LocaleList.setDefault(system);
    }
    assertEquals("zy\u0439\u0457\u00fc'\u00f1ipm", text());
    assertEquals("en", keyboard().lettersLang);
  }

  @Test
  public void shiftIsOneShotAndDoubleTapLocks() {
    start(InputType.TYPE_CLASS_TEXT, 0);
    type("Shift", "A", "b");
    // Waits past the double-tap window so the next Shift counts as a fresh single tap.
    sleep(350);
    tap("Shift");
    // After one tap the key reads Shift on; a second tap at once turns it into Caps lock.
    View again = find(keyboard().rowsLayout, "Shift on");
    touch(again, MotionEvent.ACTION_DOWN, 5, 5);
    touch(again, MotionEvent.ACTION_UP, 5, 5);
    // C and D come out capital under the lock, and tapping Caps lock releases it before e.
    type("C", "D", "Caps lock", "e");
    assertEquals("AbCDe", text());
  }

  @Test
  public void editorAsksForCapitalAfterSentenceEnd() {
    start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 0);
    type("H", "i", ".", "Space", "Y", "o");
    assertEquals("Hi. Yo", text());
  }

  @Test
  public void symbolPagesSwitchAndNumberFieldsOpenOnSymbols() {
    start(InputType.TYPE_CLASS_TEXT, 0);
    // Symbols opens the first page, More symbols the second, Symbols returns to the first and
    // Letters goes back to the letters.
    type("Symbols", "1", "More symbols", "\u03c0", "<", "Symbols", "2", "Letters", "q");
    assertEquals("1\u03c0<2q", text());
    start(InputType.TYPE_CLASS_PHONE, 0);
    type("5", "Space", "6");
    assertEquals("5 6", text());
  }

  @Test
  public void backspaceRepeatsWhileHeldAndShakesWhenNothingIsLeft() {
    start(InputType.TYPE_CLASS_TEXT, 0);
    fieldText("abcdef");
    View delete = key("Delete");
    touch(delete, MotionEvent.ACTION_DOWN, 5, 5);
    // The press deletes one character at once.
    assertEquals("abcde", text());
    later(340);
    // After 340 ms nothing more is gone; by 440 ms the repeat has removed two more.
    assertEquals("abcde", text());
    later(100);
    assertEquals("abc", text());
    touch(delete, MotionEvent.ACTION_UP, 5, 5);
    later(500);
    assertEquals("abc", text());
    fieldText("");
    touch(delete, MotionEvent.ACTION_DOWN, 5, 5);
    touch(delete, MotionEvent.ACTION_UP, 5, 5);
    // With nothing left to delete, the key vibrates this pattern instead.
    assertArrayEquals(new long[] {0, 40, 70, 40}, shadowOf(keyboard().vibrator).getPattern());
  }

  @Test
  public void spaceTypesReturnsToLettersAndSwipeMovesCursor() {
    start(InputType.TYPE_CLASS_TEXT, 0);
    fieldText("abc");
    field.setSelection(0);
    // Space on the symbols page types at the cursor, here before abc, and key("q") below succeeds
    // only if the letters page is back.
    type("Symbols", "Space");
    assertEquals(" abc", text());
    key("q");
    View space = key("Space");
    // slop is 12 scaled units; a move of 2.5 slop is expected to give exactly two cursor steps.
    float slop = keyboard().scale(12);
    List<Integer> keys = new ArrayList<>();
    // Records each key-down code; the listener returns true for every key event, consuming it, so
    // the text stays unchanged.
    field.setOnKeyListener((v, code, event) -> event.getAction() != KeyEvent.ACTION_DOWN || keys.add(code));
    touch(space, MotionEvent.ACTION_DOWN, 10, 5);
    touch(space, MotionEvent.ACTION_MOVE, 10 + slop * 2.5f, 5);
    touch(space, MotionEvent.ACTION_UP, 10 + slop * 2.5f, 5);
    idle();
    assertEquals(" abc", text());
    assertEquals(List.of(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT), keys);
  }

  @Test
  public void enterKeyRunsTheEditorsSearchAction() {
    start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
    int[] action = {-1};
    field.setOnEditorActionListener((v, id, event) -> {
      action[0] = id;
      return true;
    });
    type("Search");
    assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
  }

  @Test
  public void globeTapLongPressAndLanguageOfWordAtCursor() {
    prefs("locale", "ru");
    start(InputType.TYPE_CLASS_TEXT, 0);
    assertEquals("ru", keyboard().lettersLang);
    type("Next language");
    assertEquals("en", keyboard().lettersLang);
    // A globe tap switches to en and stores it under kb_letters_lang.
    assertEquals("en", RuntimeEnvironment.getApplication().getSharedPreferences("justsay_prefs", 0)
        .getString("kb_letters_lang", null));
    View globe = key("Next language");
    touch(globe, MotionEvent.ACTION_DOWN, 5, 5);
    later(350);
    // A 350 ms hold opens the chooser instead and leaves the layout as it was.
    touch(globe, MotionEvent.ACTION_UP, 5, 5);
    assertNotNull(ime.chooser);
    assertEquals("en", keyboard().lettersLang);
    fieldText("\u043f\u0440\u0438\u0432\u0435\u0442");
    // Moving the cursor to the end of a six-letter Cyrillic word switches the layout to ru, the
    // language of that word.
    ime.onUpdateSelection(0, 0, 6, 6, -1, -1);
    assertEquals("ru", keyboard().lettersLang);
    type("\u0439");
    assertEquals("\u043f\u0440\u0438\u0432\u0435\u0442\u0439", text());
  }

  @Test
  public void learnedOffsetsMoveThePressAndAreLearned() {
    String offsets = "0.6,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0";
    prefs("kb_letters_adapt", true);
    prefs("kb_letters_adapt_data", offsets);
    start(InputType.TYPE_CLASS_TEXT, 0);
    type("w", "p");
    // With the first learned offset at 0.6, a tap at the centre of w is read as q, while p, whose
    // offset is 0, stays p; typing also changes the stored offsets.
    assertEquals("qp", text());
    String learned = RuntimeEnvironment.getApplication().getSharedPreferences("justsay_prefs", 0)
        .getString("kb_letters_adapt_data", null);
    assertNotEquals(offsets, learned);
  }

  @Test
  public void letterGuessPicksTheLikelyNeighbourAndSkipsWithoutModel() {
    prefs("kb_letters_guess", true);
    start(InputType.TYPE_CLASS_TEXT, 0);
    // Emptied so the first press has to look up the en model itself; afterwards the cache holds an
    // en entry.
    LetterModel.cache.clear();
    View w = key("w");
    touch(w, MotionEvent.ACTION_DOWN, w.getWidth() * 0.9f, w.getHeight() / 2f);
    touch(w, MotionEvent.ACTION_UP, w.getWidth() * 0.9f, w.getHeight() / 2f);
    assertTrue(LetterModel.cache.containsKey("en"));
    String alphabet = "eabcdfghijklmnopqrstuvwxyz ";
    byte[] scores = new byte[27 * 27 * 27];
    for (int i = 0; i < scores.length; i++) {
      // alphabet starts with e, so indexOf('e') is 0: every entry with i % 27 equal to 0 gets 0
      // and all others 255, and with this model the press near w's right edge must come out as e.
      scores[i] = (byte) (i % 27 == alphabet.indexOf('e') ? 0 : 255);
    }
    LetterModel.cache.put("en", new LetterModel(alphabet, scores));
    w = key("w");
    touch(w, MotionEvent.ACTION_DOWN, w.getWidth() * 0.9f, w.getHeight() / 2f);
    touch(w, MotionEvent.ACTION_UP, w.getWidth() * 0.9f, w.getHeight() / 2f);
    LetterModel.cache.clear();
    // The first press, before the model was replaced, typed w; the second, with the replaced one,
    // typed e.
    assertEquals("we", text());
  }

  @Test
  public void keyVibrationFollowsItsLevel() {
    prefs("kb_key_vibrate_level", 100);
    start(InputType.TYPE_CLASS_TEXT, 0);
    type("a");
    // Level 100 gives a 40 ms buzz and level 25 gives 10 ms, a quarter of it.
    assertEquals(40, shadowOf(keyboard().vibrator).getMilliseconds());
    prefs("kb_key_vibrate_level", 25);
    type("b");
    assertEquals(10, shadowOf(keyboard().vibrator).getMilliseconds());
  }
}
