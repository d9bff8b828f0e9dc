/*
 * Tests the keyboard's voice panel on an EditText. Each test sets preferences, permissions and a
 * signed-in account first, builds the service with startOnField, then drives the mic key with
 * synthetic touches. Audio comes from Robolectric shadows: either the hello_world.wav bytes
 * written to the MediaRecorder's output file, or the same PCM fed through ShadowAudioRecord and a
 * registered encoder. Uploads go to the test server started by StandInServerProcess. The expected
 * text is computed by running pocketsphinx_continuous locally, so that binary must be on the PATH.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

/** The keyboard's voice panel on an EditText: the audio comes from Robolectric's recorder shadows. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDictationTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs = app.getSharedPreferences("justsay_prefs", 0);
  /**
   * Static, so the resource is read once and every later test reuses the same bytes; loadSpeech
   * fills it only while it is still null.
   */
  private static byte[] wav;
  private EditText field;
  private JustSayIME ime;

  @Before
  public void loadSpeech() throws Exception {
    if (wav == null) {
      try (InputStream in = getClass().getResourceAsStream("/hello_world.wav")) {
        wav = in.readAllBytes();
      }
    }
  }

  /** The host's part: the service's own start-input path hands it an EditText's connection. */
  private void startOnField() {
    // A plain Activity is enough as the host, since it only has to hold the EditText.
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    field = new EditText(host);
    host.setContentView(field);
    // The input view is created and set before startInput, so the panel views the tests read
    // through ime fields exist by the time input starts.
    ime = Robolectric.buildService(JustSayIME.class).create().get();
    ime.setInputView(ime.onCreateInputView());
    EditorInfo info = new EditorInfo();
    info.packageName = host.getPackageName();
    // The connection comes from the field itself, so text the service commits lands in
    // field.getText().
    ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
    ime.onStartInputView(info, false);
    // Runs whatever the service posted to the main looper while starting, so the panels and status
    // already reflect the preferences when the test reads them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void touchMic(int action) {
    long now = SystemClock.uptimeMillis();
    // The same timestamp serves as down and event time; (10, 10) is a point inside the key and 0
    // means no meta keys.
    ime.getWindow().findViewById(R.id.ime_mic).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
  }

  private String status() {
    return ime.status.getText().toString();
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    // Gives up after 400 rounds of 50 ms, about 20 seconds, without failing; the caller's next
    // assertion then reports what did not happen.
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  /** The microphone's part for MediaRecorder: the spoken phrase lands at the recorder's output file. */
  private void speakIntoRecorder() throws Exception {
    // Only valid after ACTION_DOWN has created the recorder, and before ACTION_UP, so the file
    // holds the phrase when the take is sent.
    Files.write(new File(shadowOf(ime.session.recorder).getOutputPath()).toPath(), wav);
  }

  /** What pocketsphinx hears in the phrase, as the server stand-in runs it. */
  private static String recognised() throws Exception {
    File f = File.createTempFile("speech", ".wav");
    Files.write(f.toPath(), wav);
    // The output is read fully before waitFor, so the child cannot block on a full stdout pipe.
    Process p = new ProcessBuilder("pocketsphinx_continuous", "-infile", f.getPath(), "-logfn", "/dev/null").start();
    // Runs of whitespace become single spaces so the text can be compared with what the keyboard
    // typed.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().replaceAll("\\s+", " ");
    p.waitFor();
    f.delete();
    return out;
  }

  private void signedInWithMic() throws Exception {
    // Registers and verifies a fresh account and stores its session cookie, which the upload
    // needs.
    TestApp.signIn(app, "ime");
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
  }

  @Test
  public void inputViewShowsThePanelsTheSettingsAskFor() {
    // Voice only, switch key hidden, copy and paste shown.
    prefs.edit().putString("kb_panels", "voice").putBoolean("kb_hide_switch", true).putBoolean("kb_copy_paste", true)
        .apply();
    startOnField();
    assertEquals(View.VISIBLE, ime.voicePanel.getVisibility());
    assertEquals(View.GONE, ime.lettersPanel.getVisibility());
    assertEquals(View.INVISIBLE, ime.switchKey.getVisibility());
    assertEquals(View.VISIBLE, ime.copyKey.getVisibility());
    assertEquals(app.getString(R.string.ime_hold_to_speak), status());

    // A second startOnField builds a new service, which reads these changed preferences.
    prefs.edit().putString("kb_panels", "both").putBoolean("kb_hide_switch", false).putBoolean("kb_copy_paste", false)
        .apply();
    startOnField();
    assertEquals(View.VISIBLE, ime.lettersPanel.getVisibility());
    assertTrue(((android.view.ViewGroup) ime.lettersPanel).getChildCount() > 0);
    assertEquals(View.VISIBLE, ime.switchKey.getVisibility());
    assertEquals(View.INVISIBLE, ime.pasteKey.getVisibility());

    View root = (View) ime.voicePanel.getParent();
    // A 48-pixel bottom navigation-bar inset must turn into 48 pixels of bottom padding on the
    // panels' parent.
    root.dispatchApplyWindowInsets(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build());
    assertEquals(48, root.getPaddingBottom());
  }

  @Test
  public void holdingTheMicTypesTheSpokenWords() throws Exception {
    signedInWithMic();
    startOnField();
    touchMic(MotionEvent.ACTION_DOWN);
    // The recorder exists from the moment the key goes down in the default hold mode.
    assertEquals(MediaRecorder.AudioSource.VOICE_RECOGNITION, shadowOf(ime.session.recorder).getAudioSource());
    speakIntoRecorder();
    touchMic(MotionEvent.ACTION_UP);
    // startsWith, since the transcribing status may carry more after the string.
    assertTrue(status(), status().startsWith(app.getString(R.string.ime_transcribing)));
    await(() -> field.length() > 0);

    String heard = recognised();
    assertFalse(heard.isEmpty());
    assertEquals(heard, field.getText().toString());
    assertEquals(app.getString(R.string.ime_hold_to_speak), status());
    // A one-second total is expected for this phrase in the review counters.
    assertEquals(1, app.getSharedPreferences("justsay_review", 0).getInt("dictation_sec", 0));
  }

  /** A spoken instruction on a selection counts a command for the review prompt (the stand-in echoes the text). */
  @Test
  public void aCommandOnTheSelectionIsCounted() throws Exception {
    signedInWithMic();
    startOnField();
    field.setText("some text");
    field.selectAll();
    touchMic(MotionEvent.ACTION_DOWN);
    speakIntoRecorder();
    touchMic(MotionEvent.ACTION_UP);
    // With a selection the take is sent as an instruction; waiting on inFlight rather than on the
    // field, because the field keeps its text.
    await(() -> !ime.inFlight);
    assertEquals(recognised(), status());
    // The server returns the text unchanged, so the selection stays as it was and the recognised
    // words show as the status instead.
    assertEquals("some text", field.getText().toString());
    assertEquals(1, app.getSharedPreferences("justsay_review", 0).getInt("command_count", 0));
  }

  @Test
  public void eventBeaconsReachTheServer() throws Exception {
    signedInWithMic();
    startOnField();
    // The first-open flag is set by the keyboard's own background call, so it needs the
    // looper-driven wait.
    await(() -> prefs.getBoolean("sent_kb_first_open", false));
    assertTrue(prefs.getBoolean("sent_kb_first_open", false));
    touchMic(MotionEvent.ACTION_DOWN);
    speakIntoRecorder();
    touchMic(MotionEvent.ACTION_UP);
    await(() -> prefs.getBoolean("sent_kb_first_dictation", false));
    assertTrue(prefs.getBoolean("sent_kb_first_dictation", false));
  }

  /** Tap to start, tap to stop, with the enhanced mic: PCM from AudioRecord, through the encoder into the file. */
  @Test
  public void tapModeWithTheEnhancedMicTypesTheSpokenWords() throws Exception {
    signedInWithMic();
    prefs.edit().putString("input_mode", "tap").putString("mic_mode", "enhanced").apply();
    // Skips the 44-byte WAV header so AudioRecord hands out bare PCM; the encoder in feedPcm puts
    // that header back.
    feedPcm(Arrays.copyOfRange(wav, 44, wav.length));
    startOnField();
    touchMic(MotionEvent.ACTION_DOWN);
    // In tap mode the press alone does not start recording; the release does, and a second tap
    // stops it.
    assertFalse(ime.recording);
    touchMic(MotionEvent.ACTION_UP);
    assertTrue(ime.recording);
    // Two bytes per sample, so for example 32,044 bytes of file give (32,044 − 44) / 2 = 16,000.
    long samples = (wav.length - 44) / 2;
    // Waits until the encoder's sampleTimeUs has reached that figure, before the second tap stops
    // the take.
    await(() -> ime.session.encoder.sampleTimeUs >= samples);
    touchMic(MotionEvent.ACTION_DOWN);
    touchMic(MotionEvent.ACTION_UP);
    assertFalse(ime.recording);
    await(() -> field.length() > 0);
    assertEquals(recognised(), field.getText().toString());
  }

  /**
   * The host's devices for the enhanced mic: AudioRecord hands out the PCM once, then nothing; the AAC encoder, which
   * Robolectric lacks, stands in as one that keeps the PCM as a WAV (the header of the test phrase goes first).
   */
  private static void feedPcm(byte[] pcm) {
    ByteBuffer source = ByteBuffer.wrap(pcm);
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        // Returns at most the bytes left; once the buffer is drained it returns 0 each time.
        int n = Math.min(size, source.remaining());
        source.get(data, offset, n);
        // The short sleep keeps a reader that loops on 0 from spinning at full speed.
        if (n == 0) {
          SystemClock.sleep(5);
        }
        return n;
      }
    });
    // A one-element array, so the encoder lambda can change the flag it captured.
    boolean[] headerWritten = {false};
    // Input buffers of 3,200 bytes and output buffers 44 bytes larger, so the first output can
    // hold the header plus one full input buffer.
    ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(3200, 3200 + 44,
        (in, out) -> {
          // Only the first non-empty input gets the header; every later buffer is copied through
          // unchanged, giving header plus PCM in the file.
          if (!headerWritten[0] && in.hasRemaining()) {
            out.put(wav, 0, 44);
            headerWritten[0] = true;
          }
          out.put(in);
        }));
  }

  @Test
  public void aTooShortTakeSaysSoAndSendsNothing() throws Exception {
    signedInWithMic();
    prefs.edit().putString("mic_mode", "enhanced").apply();
    // No PCM at all, so the take has no audio when the key is released.
    feedPcm(new byte[0]);
    startOnField();
    touchMic(MotionEvent.ACTION_DOWN);
    assertTrue(ime.recording);
    touchMic(MotionEvent.ACTION_UP);
    // Releasing at once yields the too-short status instead of a transcription.
    assertEquals(app.getString(R.string.ime_too_short), status());
    assertFalse(ime.inFlight);
    // No dictation- file is left in the cache directory, so nothing was prepared for sending.
    assertEquals(0, app.getCacheDir().listFiles((d, n) -> n.startsWith("dictation-")).length);
  }

  @Test
  public void cancellingTheHoldDropsTheTake() throws Exception {
    signedInWithMic();
    startOnField();
    touchMic(MotionEvent.ACTION_DOWN);
    File out = new File(shadowOf(ime.session.recorder).getOutputPath());
    speakIntoRecorder();
    // A cancelled gesture must stop recording, delete the output file and drop the recorder,
    // without sending anything.
    touchMic(MotionEvent.ACTION_CANCEL);
    assertFalse(ime.recording);
    assertFalse(ime.inFlight);
    assertFalse(out.exists());
    assertNull(ime.session.recorder);
    assertEquals(app.getString(R.string.ime_hold_to_speak), status());
  }

  @Test
  public void theMaximumLengthStopsAndSends() throws Exception {
    signedInWithMic();
    startOnField();
    touchMic(MotionEvent.ACTION_DOWN);
    MediaRecorder recorder = ime.session.recorder;
    // The recorder's maximum duration is set to the service's MAX_RECORD_MS.
    assertEquals(JustSayIME.MAX_RECORD_MS, shadowOf(recorder).getMaxDuration());
    speakIntoRecorder();
    // Fires the shadow's stored info listener by hand, as the real recorder would when the limit
    // is hit.
    shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
    assertFalse(ime.recording);
    await(() -> field.length() > 0);
    assertEquals(recognised(), field.getText().toString());
  }

  @Test
  public void withoutTheMicPermissionTheKeyboardAsksForIt() {
    startOnField();
    touchMic(MotionEvent.ACTION_DOWN);
    assertFalse(ime.recording);
    // No RECORD_AUDIO grant here, so the press starts the permission activity instead of
    // recording.
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(MicPermissionRequestActivity.class.getName(), started.getComponent().getClassName());
    // Android requires FLAG_ACTIVITY_NEW_TASK when a non-activity context such as a service starts
    // an activity.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertEquals(app.getString(R.string.ime_mic_permission), status());
  }

  @Test
  public void theStatusCountsTheSecondsWhileRecording() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    startOnField();
    touchMic(MotionEvent.ACTION_DOWN);
    String listening = app.getString(R.string.ime_listening);
    assertEquals(listening + " 0:00", status());
    // Real time and the looper's clock are both advanced by about a second, so the status reads
    // 0:01 whichever clock the service uses.
    Thread.sleep(1100);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(listening + " 0:01", status());
  }

  @Test
  public void signedOutTheKeyboardShowsTheErrorAndASignInPrompt() throws Exception {
    StandInServerProcess.start();
    // With no session cookie the upload fails on the server side.
    CookieManager.getInstance().removeAllCookies(null);
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    startOnField();
    touchMic(MotionEvent.ACTION_DOWN);
    speakIntoRecorder();
    touchMic(MotionEvent.ACTION_UP);
    await(() -> !ime.inFlight);
    // The error text comes first and the sign-in prompt follows on its own line; the field stays
    // empty.
    assertTrue(status(), status().endsWith("\n" + app.getString(R.string.ime_sign_in_prompt)));
    assertEquals(0, field.length());
    // Tapping the status opens MainActivity, where the user can sign in.
    ime.status.performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }
}
