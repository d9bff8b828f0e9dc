package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import unnamed.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
  /** Shared files as a sending app offers them: content://i13.files/NAME with a type and a display name. */
  public static final class SharedFiles extends ContentProvider {
    /**
     * Both maps are keyed by the URI's last path segment; they are static and never cleared, so a
     * reused name simply overwrites the earlier entry.
     */
    static final Map<String, String> TYPES = new HashMap<>();
    static final Map<String, File> FILES = new HashMap<>();
    /** Files named slow.* are handed over only once the test opens this gate. */
    static CountDownLatch gate = new CountDownLatch(1);

    /**
     * Writes the bytes to a fresh temp file and registers its type under the name; the returned
     * URI's last segment is that name, which getType, query and openFile use as the key.
     */
    static Uri put(String name, String type, byte[] data) throws Exception {
      File file = File.createTempFile("shared", null);
      Files.write(file.toPath(), data);
      TYPES.put(name, type);
      FILES.put(name, file);
      return Uri.parse("content://i13.files/" + name);
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return TYPES.get(uri.getLastPathSegment()); }
    /**
     * Whatever projection or selection is asked for, the cursor has only the display-name column
     * and one row holding the URI's last segment.
     */
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name"});
      cursor.addRow(new Object[] {uri.getLastPathSegment()});
      return cursor;
    }
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      try {
        // Blocks the reading thread on the gate, so the activity stays in its waiting state until
        // the test counts the latch down.
        if (uri.getLastPathSegment().startsWith("slow")) {
          gate.await();
        }
      } catch (InterruptedException e) {
        // An interrupted wait is reported as a missing file.
        throw new FileNotFoundException();
      }
      return ParcelFileDescriptor.open(FILES.get(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
    }
    /**
     * Writes are not supported: insert returns null, and delete and update report zero rows.
     */
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  private Context context;

  @Before
  public void signedInWithKeyboard() throws Exception {
    context = RuntimeEnvironment.getApplication();
    TestApp.signIn(context, "share");
    TestApp.enableKeyboard(context);
    Robolectric.setupContentProvider(SharedFiles.class, "i13.files");
    // Also called here, so a flag left by any earlier test is cleared before this one starts.
    unpublishWorkspace();
  }

  /** A workspace a test left open (never paused) must not stay published to the keyboard of the next. */
  @After
  public void unpublishWorkspace() {
    EventBus.shareVisible = false;
  }

  static void await(BooleanSupplier done) throws InterruptedException {
    // At most 300 rounds of 50 ms looper time plus a 50 ms real sleep, at least 15 s of wall
    // clock; the sleep lets background threads finish work they then post to the main thread.
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    }
    // The condition is checked once more after the loop, so a timeout fails with "timed out"
    // instead of passing silently.
    assertTrue("timed out", done.getAsBoolean());
  }

  static String text(ShareActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  static Intent send(String type) {
    // No data or extras yet; callers add EXTRA_TEXT or EXTRA_STREAM to the returned intent.
    return new Intent(Intent.ACTION_SEND).setType(type).setClass(RuntimeEnvironment.getApplication(), ShareActivity.class);
  }

  static ShareActivity open(Intent intent) {
    return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
  }

  @Test
  public void sharedTextLosesTrackingParametersQuotesAndTrailingLink() {
    ShareActivity a = open(send("text/plain").putExtra(Intent.EXTRA_TEXT,
        "\u201cRead https://ex.com/a?utm_source=1&utm_medium=2&id=5&fbclid=z now\u201d\nhttps://ex.com/b"));
    // The curly quotes, the utm_ and fbclid parameters and the link on the final line are removed,
    // while id=5 and the words around the link stay.
    assertEquals(a.getString(R.string.share_title_text), text(a, R.id.share_title));
    assertEquals("Read https://ex.com/a?id=5 now", text(a, R.id.share_source));
  }

  @Test
  public void linkCleanUp() {
    ShareActivity a = open(send("text/plain").putExtra(Intent.EXTRA_TEXT, "x"));
    // Each pair holds an input and its expected output; parameter names match regardless of case,
    // and the rules also apply to a bare a? query without a scheme.
    String[][] cases = {
        {"go https://ex.com/a?UTM_SOURCE=1&gclid=2&id=5", "go https://ex.com/a?id=5"},
        {"see https://ex.com/a?id=5&ref=z&_ga=1 ok", "see https://ex.com/a?id=5 ok"},
        {"a?ref_src=x&b=1&trk=2&c=3", "a?b=1&c=3"},
        {"'\"nested\"'", "nested"},
        {"one\n\n\n\ntwo", "one\n\ntwo"},
    };
    for (String[] c : cases) {
      // onNewIntent reruns the intake on the already open activity, so one activity serves every
      // case.
      a.onNewIntent(send("text/plain").putExtra(Intent.EXTRA_TEXT, c[0]));
      // The input doubles as the assertion message, naming the failing case.
      assertEquals(c[0], c[1], text(a, R.id.share_source));
    }
  }

  @Test
  public void sharedLinkShowsTheExtractedPage() throws Exception {
    // Port 0 lets the system pick a free port, which is read back below to build the URL.
    HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    pages.createContext("/", ex -> {
      byte[] body = "<html><head><title>Tides</title></head><body><p>High water at noon.</p></body></html>"
          .getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
      // Only /page answers 200; any other path gets 404 with the same body.
      ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/page") ? 200 : 404, body.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    });
    pages.start();
    try {
      String base = "http://127.0.0.1:" + pages.getAddress().getPort();
      ShareActivity a = open(send("text/plain").putExtra(Intent.EXTRA_TEXT, base + "/page?utm_campaign=x"));
      assertEquals(a.getString(R.string.share_title_link), text(a, R.id.share_title));
      // The page is fetched off the main thread, so the source stays empty until the extracted
      // title and paragraph arrive, separated by a blank line.
      await(() -> text(a, R.id.share_source).length() > 0);
      assertEquals("Tides\n\nHigh water at noon.", text(a, R.id.share_source));
      assertEquals(View.GONE, a.findViewById(R.id.share_status).getVisibility());

      a.onNewIntent(send("text/plain").putExtra(Intent.EXTRA_TEXT, base + "/gone"));
      // A 404 puts the status code in the status line and leaves the source empty.
      await(() -> text(a, R.id.share_status).contains("404"));
      assertEquals("", text(a, R.id.share_source));
    } finally {
      pages.stop(0);
    }
  }

  static byte[] speech() throws Exception {
    // The same WAV resource is also written as the microphone recording in speakCommand.
    return ShareActivityTest.class.getResourceAsStream("/hello_world.wav").readAllBytes();
  }

  static Intent sendFile(String declaredType, String name, String type, byte[] data) throws Exception {
    return send(declaredType).putExtra(Intent.EXTRA_STREAM, SharedFiles.put(name, type, data));
  }

  @Test
  public void sharedAudioIsTranscribedWithAnElapsedTimeStatus() throws Exception {
    // A released latch cannot be reset, so a fresh one is needed for the slow- file to block.
    SharedFiles.gate = new CountDownLatch(1);
    ShareActivity a = open(sendFile("audio/wav", "slow-memo.wav", "audio/wav", speech()));
    String base = a.getString(R.string.share_transcribing);
    assertEquals(a.getString(R.string.share_title_audio), text(a, R.id.share_title));
    // While the slow file is held back, the status shows the elapsed minutes and seconds, starting
    // at 0:00.
    assertEquals(base + " 0:00", text(a, R.id.share_status));
    // The counter follows real time: after 1.1 s of sleep and a second of looper time, it reads
    // 0:01 to 0:09.
    Thread.sleep(1100);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(text(a, R.id.share_status).matches(base + " 0:0[1-9]"));
    // Releasing the gate lets the file be read and transcribed; once the transcript fills the
    // source, the status is hidden.
    SharedFiles.gate.countDown();
    await(() -> text(a, R.id.share_source).length() > 0);
    assertEquals(View.GONE, a.findViewById(R.id.share_status).getVisibility());

    // An audio share with no stream at all ends in the failure message.
    a.onNewIntent(send("audio/ogg"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(a.getString(R.string.share_audio_failed), text(a, R.id.share_status));
  }

  @Test
  public void sharedDocumentShowsItsText() throws Exception {
    ShareActivity a = open(sendFile("text/plain", "notes.txt", "text/plain", "Buy milk.".getBytes(StandardCharsets.UTF_8)));
    assertEquals(a.getString(R.string.share_title_document), text(a, R.id.share_title));
    await(() -> text(a, R.id.share_source).length() > 0);
    // Document text is shown under its display name, with a blank line between them.
    assertEquals("notes.txt\n\nBuy milk.", text(a, R.id.share_source));
  }

  @Test
  public void documentTypeRulesAndLimits() throws Exception {
    byte[] data = "# Plan".getBytes(StandardCharsets.UTF_8);
    // A .md name with a generic binary type is still read as text.
    ShareActivity a = open(sendFile("application/octet-stream", "plan.md", "application/octet-stream", data));
    assertEquals(a.getString(R.string.share_title_document), text(a, R.id.share_title));
    await(() -> text(a, R.id.share_source).equals("plan.md\n\n# Plan"));

    String word = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    // An Office Open XML type on a zip header is refused with a status mentioning plain text; two
    // more seconds of idling check that nothing replaces it.
    a.onNewIntent(sendFile("application/octet-stream", "letter", word, new byte[] {'P', 'K', 3, 4, 0}));
    assertEquals(a.getString(R.string.share_title_document), text(a, R.id.share_title));
    await(() -> text(a, R.id.share_status).contains("plain text"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertTrue(text(a, R.id.share_status).contains("plain text"));

    // 20 MiB plus one byte, 20971521 bytes, is over the size limit.
    a.onNewIntent(sendFile("text/plain", "big.txt", "text/plain", new byte[20 * 1024 * 1024 + 1]));
    await(() -> text(a, R.id.share_status).equals(a.getString(R.string.share_document_too_large)));

    // With both a stream and EXTRA_TEXT, the text wins and the share is treated as text.
    a.onNewIntent(sendFile("application/octet-stream", "blob.bin", "application/octet-stream", data)
        .putExtra(Intent.EXTRA_TEXT, "just text"));
    assertEquals(a.getString(R.string.share_title_text), text(a, R.id.share_title));
    assertEquals("just text", text(a, R.id.share_source));
  }

  @Test
  public void sharedImageIsKeptUntilTheWorkspaceCloses() throws Exception {
    // The controller is kept so the test can pause the activity itself at the end.
    ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class,
        sendFile("image/*", "photo.png", "image/png", new byte[2500])).setup();
    ShareActivity a = c.get();
    await(() -> text(a, R.id.share_source).length() > 0);
    // 2500 bytes are shown as 2 KB beside the display name.
    assertEquals("[Image: photo.png, 2 KB]", text(a, R.id.share_source));
    // The image is copied to a file whose path is published in EventBus.pendingAudioPath.
    File first = new File(EventBus.pendingAudioPath);
    assertEquals(2500, first.length());

    a.onNewIntent(sendFile("image/*", "second.png", "image/png", new byte[1500]));
    await(() -> text(a, R.id.share_source).contains("second.png"));
    File copy = new File(EventBus.pendingAudioPath);
    // A new image replaces the copy and deletes the previous file.
    assertFalse(first.exists());
    assertEquals(1500, copy.length());

    a.onNewIntent(sendFile("image/*", "anim.gif", "image/gif", new byte[2500]));
    // A GIF is rejected with a status message.
    await(() -> text(a, R.id.share_status).equals(a.getString(R.string.share_image_unsupported)));
    // Finishing before the pause matters: once the finishing activity is paused, the copy is
    // deleted and the path cleared.
    a.finish();
    c.pause();
    assertFalse(copy.exists());
    assertNull(EventBus.pendingAudioPath);
  }

  @Test
  public void launcherWithClipboardTextOpensTheWorkspace() {
    context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("x", "Clip words"));
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // Only create() runs, so the clipboard check has already started the workspace from onCreate.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).create().get();
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
    ShareActivity a = open(started);
    assertEquals("Clip words", text(a, R.id.share_source));
    // The source label is shown for clipboard text.
    assertEquals(View.VISIBLE, a.findViewById(R.id.share_source_label).getVisibility());
  }

  /**
   * Keyboard service built by startKeyboardOn; null until then.
   */
  private JustSayIME ime;

  /** The host's part: the field's connection handed to the keyboard through the service's start-input path. */
  private void startKeyboardOn(EditText field) {
    ime = Robolectric.buildService(JustSayIME.class).create().get();
    ime.setInputView(ime.onCreateInputView());
    EditorInfo info = new EditorInfo();
    info.packageName = context.getPackageName();
    // The field's InputConnection is passed through the service's own input-method interface, the
    // path used when a host starts input on a field.
    ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
    // The input view is started after startInput, and idling lets posted UI work settle.
    ime.onStartInputView(info, false);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void speakCommand() throws Exception {
    // Recording permission is granted before the press, so recording can start on touch down.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    View mic = ime.getWindow().findViewById(R.id.ime_mic);
    long now = SystemClock.uptimeMillis();
    mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    // The shadow recorder writes nothing, so the WAV is placed at its output path between press
    // and release, with the release 2000 ms after the press.
    Files.write(new File(shadowOf(ime.session.recorder).getOutputPath()).toPath(), speech());
    mic.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
  }

  @Test
  public void keyboardOpensTheWorkspaceWithTheFieldTextAsSecondSource() {
    context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("x", "Clip words"));
    // A bare activity hosts the field, so it has an activity context.
    EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
    field.setText("Field words");
    startKeyboardOn(field);
    ime.getWindow().findViewById(R.id.ime_workspace).performClick();
    // The workspace is started through the application, so the intent is read from the
    // application's shadow.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    ShareActivity a = open(started);
    assertEquals(View.VISIBLE, a.findViewById(R.id.share_source_toggle).getVisibility());
    // Clipboard text is the default source; the field toggle switches to the field's text and
    // stores "field" as last_workspace_source.
    assertEquals("Clip words", text(a, R.id.share_source));
    a.findViewById(R.id.ws_toggle_field).performClick();
    assertEquals("Field words", text(a, R.id.share_source));
    assertEquals("field", context.getSharedPreferences("justsay_prefs", 0).getString("last_workspace_source", null));
  }

  @Test
  public void voiceCommandInTheWorkspaceWritesTheResult() throws Exception {
    ShareActivity a = open(send("text/plain").putExtra(Intent.EXTRA_TEXT, "Meet at noon."));
    // The keyboard is attached to the workspace's own result field.
    startKeyboardOn(a.resultField);
    speakCommand();
    await(() -> a.resultField.length() > 0);
    // The command's output lands in the result field; the status then shows a message other than
    // the transcribing one.
    assertEquals("Meet at noon.", a.resultField.getText().toString());
    String message = ime.status.getText().toString();
    assertFalse(message.isEmpty() || message.startsWith(ime.getString(R.string.ime_transcribing)));
  }

  @Test
  public void voiceCommandOnASelectionReplacesIt() throws Exception {
    EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
    field.setText("one two three");
    field.setSelection(4, 7);
    startKeyboardOn(field);
    speakCommand();
    // The collapsed selection marks the command as finished; the text is unchanged and the cursor
    // sits at 7, the end of the former selection.
    await(() -> field.getSelectionStart() == field.getSelectionEnd());
    assertEquals("one two three", field.getText().toString());
    assertEquals(7, field.getSelectionStart());
    // The first word of the status must no longer be the transcribing label.
    assertNotEquals(ime.getString(R.string.ime_transcribing), ime.status.getText().toString().split(" ")[0]);
  }

  @Test
  public void workspaceButtons() {
    ShareActivity a = open(send("text/plain").putExtra(Intent.EXTRA_TEXT, "Source words"));
    ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
    // Copy is disabled while the result is empty and becomes enabled as soon as it has text.
    assertFalse(a.findViewById(R.id.btn_share_copy).isEnabled());
    a.resultField.setText("Result words");
    assertTrue(a.findViewById(R.id.btn_share_copy).isEnabled());
    a.findViewById(R.id.btn_target_result).performClick();
    // The target buttons set the shared static EventBus.resultIsTarget flag.
    assertTrue(EventBus.resultIsTarget);
    a.findViewById(R.id.btn_target_source).performClick();
    assertFalse(EventBus.resultIsTarget);
    a.findViewById(R.id.btn_copy_source).performClick();
    assertEquals("Source words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    a.findViewById(R.id.btn_share_copy).performClick();
    assertEquals("Result words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    a.findViewById(R.id.btn_target_result).performClick();
    // Clearing empties the result and also sets the target back to the source.
    a.findViewById(R.id.btn_share_clear).performClick();
    assertEquals("", a.resultField.getText().toString());
    assertFalse(EventBus.resultIsTarget);
    a.findViewById(R.id.theme_btn).performClick();
    // A single tap on the theme button stores theme_mode 1.
    assertEquals(1, context.getSharedPreferences("justsay_prefs", 0).getInt("theme_mode", -1));
    a.resultField.setText("Final");
    // Done copies the result to the clipboard and finishes the activity.
    a.findViewById(R.id.btn_share_done).performClick();
    assertEquals("Final", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertTrue(a.isFinishing());
  }

  @Test
  public void playReadsTheResultInItsLanguage() throws Exception {
    String cookie = CookieManager.getInstance().getCookie(TestApp.BASE);
    // Read-aloud is switched on at rate 1.5 on the server for this account before the activity
    // opens.
    TestApp.post("user_settings", new JSONObject().put("tts_enabled", true).put("tts_rate", 1.5), cookie);
    // Russian must be declared available before the shadow engine accepts it.
    ShadowTextToSpeech.addLanguageAvailability(new Locale("ru"));
    ShareActivity a = open(send("text/plain").putExtra(Intent.EXTRA_TEXT, "x"));
    // The play button and the engine appear only after the read-aloud settings have loaded.
    await(() -> a.btnPlay.getVisibility() == View.VISIBLE && a.tts != null);
    a.resultField.setText("Привет, как дела?");
    a.btnPlay.performClick();
    ShadowTextToSpeech tts = shadowOf(a.tts);
    // The test fires the captured init listener with SUCCESS itself; the spoken text then carries
    // a Russian locale, matching the Cyrillic result.
    tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    assertEquals("Привет, как дела?", tts.getLastSpokenText());
    assertEquals("ru", tts.getCurrentLanguage().getLanguage());
  }

  @Test
  public void keyboardReadsTheFieldAloud() throws Exception {
    EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
    field.setText("Read me please");
    startKeyboardOn(field);
    // The read key speaks the whole text of the attached field.
    ime.getWindow().findViewById(R.id.ime_read).performClick();
    shadowOf(ime.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    assertEquals("Read me please", shadowOf(ime.tts).getLastSpokenText());
  }
}
