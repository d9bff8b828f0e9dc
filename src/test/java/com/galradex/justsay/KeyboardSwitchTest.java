/*
 * Drives the app's keyboard-switching parts under Robolectric: PickerTileService and
 * DirectTileService, KeyboardPickerActivity, the hub's switch button, JustSayIME's switch and
 * globe keys, and MicPermissionRequestActivity. Three shadows stand in for the system. QsPanel
 * sends a tile's PendingIntent and counts collapses. SystemPicker counts system picker launches
 * and gives OTHER an English subtype. ImeSwitch writes a requested keyboard id into the secure
 * default-input-method setting. Each test starts from keyboards(), where JustSay and OTHER are
 * enabled and OTHER is the default. Granting or denying WRITE_SECURE_SETTINGS chooses between the
 * app's own chooser and the system picker, and current() reads back the outcome.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;
import android.widget.TextView;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTileService;

/** The quick-settings tiles, the picker screen, the keyboard chooser (hub, keyboard keys) and the mic permission screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KeyboardSwitchTest.QsPanel.class, KeyboardSwitchTest.SystemPicker.class, KeyboardSwitchTest.ImeSwitch.class})
public class KeyboardSwitchTest {
  // Short form of the other keyboard's component id; InputMethodInfo ids are compared with it as
  // plain strings, so it must match the package and class given in keyboards().
  static final String OTHER = "com.other.kb/.OtherIme";

  /** The system's part: the quick-settings panel launches a tile's PendingIntent (the real one needs the bound panel). */
  @Implements(TileService.class)
  public static class QsPanel extends ShadowTileService {
    /**
     * Static and never reset, so its value carries over between tests; directTileSwitches reads it
     * before the tap and checks that it grew by exactly one.
     */
    static int collapses;

    @Implementation
    protected void startActivityAndCollapse(PendingIntent intent) throws Exception {
      collapses++;
      // Sending the PendingIntent starts its activity at once, so a test can read it from the
      // application's queue of started activities.
      intent.send();
    }
  }

  /** The system's part: counts the system keyboard pickers shown; the other keyboard has one English subtype. */
  @Implements(InputMethodManager.class)
  public static class SystemPicker extends ShadowInputMethodManager {
    /**
     * The single subtype reported for OTHER; pickerWithPermission expects its hashCode to be
     * stored when OTHER is chosen.
     */
    static final InputMethodSubtype ENGLISH = new InputMethodSubtype.InputMethodSubtypeBuilder()
        .setSubtypeLocale("en_US").setSubtypeMode("keyboard").build();
    static int shown;

    @Implementation
    protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(InputMethodInfo info, boolean implicit) {
      // OTHER gets the English subtype; JustSay and every other id get an empty list.
      return info.getId().equals(OTHER) ? List.of(ENGLISH) : List.of();
    }

    @Implementation
    protected void showInputMethodPicker() {
      shown++;
    }
  }

  /** The system's part: a keyboard asking to switch makes the chosen one the default. */
  @Implements(InputMethodService.class)
  public static class ImeSwitch {
    @RealObject InputMethodService ime;

    @Implementation
    protected void switchInputMethod(String id, InputMethodSubtype subtype) {
      // The subtype argument is dropped; only the id is stored, in the same setting current()
      // reads.
      Settings.Secure.putString(ime.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }
  }

  private final Application app = RuntimeEnvironment.getApplication();
  private String ours;

  /** JustSay and one other keyboard are enabled; the other one is the default. */
  @Before
  public void keyboards() {
    SystemPicker.shown = 0;
    ours = new ComponentName(app, JustSayIME.class).flattenToShortString();
    shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(
        new InputMethodInfo(app.getPackageName(), JustSayIME.class.getName(), "JustSay", MainActivity.class.getName()),
        new InputMethodInfo("com.other.kb", "com.other.kb.OtherIme", "Other keyboard", null)));
    // OTHER starts as default, so a test that needs to switch away from JustSay first calls
    // setDefault(ours).
    setDefault(OTHER);
  }

  private void setDefault(String id) {
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
  }

  private String current() {
    return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
  }

  // WRITE_SECURE_SETTINGS decides which path the app takes: with it, its own chooser dialog;
  // without it, the system picker.
  private void allowSecureSettings(boolean allowed) {
    if (allowed) {
      shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
    } else {
      shadowOf(app).denyPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  // Depth-first search, a parent before its children in child order, returning the first view that
  // match accepts, or null when none does.
  private static View find(View view, Predicate<View> match) {
    if (match.test(view)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View hit = find(((ViewGroup) view).getChildAt(i), match);
        if (hit != null) {
          return hit;
        }
      }
    }
    return null;
  }

  /** Taps the chooser's row (or button) showing text; answers the dialog it was in. */
  private static Dialog tapInChooser(String text) {
    // Only the most recently created dialog is searched, so the chooser must be the last dialog
    // opened.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull("no chooser shown", dialog);
    assertTrue(dialog.isShowing());
    View view = find(dialog.getWindow().getDecorView(),
        v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    assertNotNull("no row " + text, view);
    // A row's label often has no click listener of its own, so the walk climbs to the nearest
    // ancestor that has one; some ancestor must have one.
    while (!view.hasOnClickListeners()) {
      view = (View) view.getParent();
    }
    view.performClick();
    // Lets the work posted by the click run, such as closing the dialog and finishing the
    // activity, before the caller checks it.
    idle();
    return dialog;
  }

  @Test
  public void pickerTileOffersDirectTileOnlyWithPermission() {
    ComponentName direct = new ComponentName(app, DirectTileService.class);
    PackageManager pm = app.getPackageManager();
    PickerTileService tile = Robolectric.buildService(PickerTileService.class).create().get();
    // onStartListening checks the permission each time it runs, so the same tile flips the
    // DirectTileService component between enabled and disabled across the two calls.
    allowSecureSettings(true);
    tile.onStartListening();
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(direct));
    assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    allowSecureSettings(false);
    tile.onStartListening();
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(direct));
  }

  @Test
  public void pickerTileTapOnLockScreenOpensPickerAfterUnlock() {
    PickerTileService tile = Robolectric.buildService(PickerTileService.class).create().get();
    shadowOf(tile).setLocked(true);
    tile.onClick();
    Intent started = shadowOf(app).getNextStartedActivity();
    assertNotNull(started);
    assertEquals(KeyboardPickerActivity.class.getName(), started.getComponent().getClassName());
    // The activity is started from a service, which has no task of its own, hence
    // FLAG_ACTIVITY_NEW_TASK.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  @Test
  public void pickerWithPermissionShowsOwnChooserAndSwitches() {
    allowSecureSettings(true);
    setDefault(ours);
    KeyboardPickerActivity picker = Robolectric.buildActivity(KeyboardPickerActivity.class).setup().get();
    assertNotNull(picker.picker);
    Dialog dialog = tapInChooser("Other keyboard");
    assertEquals(OTHER, current());
    // The chosen subtype is stored as ENGLISH's hashCode under selected_input_method_subtype; 0 is
    // read back if nothing was stored.
    assertEquals(SystemPicker.ENGLISH.hashCode(),
        Settings.Secure.getInt(app.getContentResolver(), "selected_input_method_subtype", 0));
    assertFalse(dialog.isShowing());
    assertTrue(picker.isFinishing());
    // The app's own chooser handled the switch, so no system picker was opened.
    assertEquals(0, SystemPicker.shown);

    // A second picker checks the settings row: tapping it opens the input method settings screen
    // and finishes the picker too.
    KeyboardPickerActivity second = Robolectric.buildActivity(KeyboardPickerActivity.class).setup().get();
    tapInChooser(app.getString(R.string.keyboard_settings));
    assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(second).getNextStartedActivity().getAction());
    assertTrue(second.isFinishing());
  }

  @Test
  public void pickerWithoutPermissionShowsSystemPickerAndFinishesWhenItIsGone() {
    allowSecureSettings(false);
    ActivityController<KeyboardPickerActivity> controller = Robolectric.buildActivity(KeyboardPickerActivity.class).setup();
    KeyboardPickerActivity picker = controller.get();
    assertNull(picker.picker);
    // The system picker waits for the screen to gain focus; 150 ms of looper time after that is
    // enough for exactly one launch.
    controller.windowFocusChanged(true);
    ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    assertEquals(1, SystemPicker.shown);
    // Focus moving to the system picker does not end the screen; focus coming back afterwards
    // means the picker is gone, and that finishes it.
    controller.windowFocusChanged(false);
    assertFalse(picker.isFinishing());
    controller.windowFocusChanged(true);
    assertTrue(picker.isFinishing());
  }

  @Test
  public void systemPickerScreenFinishesOnChoiceTapOrTimeout() {
    allowSecureSettings(false);
    KeyboardPickerActivity chosen = Robolectric.buildActivity(KeyboardPickerActivity.class).setup().get();
    // Changing the default keyboard while the screen waits finishes it once the queued work runs.
    setDefault(ours);
    idle();
    assertTrue("a choice closes it", chosen.isFinishing());

    KeyboardPickerActivity tapped = Robolectric.buildActivity(KeyboardPickerActivity.class).setup().get();
    long now = SystemClock.uptimeMillis();
    // A lone ACTION_UP at (10, 10) on the activity is enough to close it.
    tapped.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    assertTrue("a tap closes it", tapped.isFinishing());

    KeyboardPickerActivity waited = Robolectric.buildActivity(KeyboardPickerActivity.class).setup().get();
    // After 19 s of looper time the screen is still open and one more second closes it, so the
    // timeout falls after 19 s and by 20 s.
    ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
    assertFalse(waited.isFinishing());
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertTrue("so do 20 s", waited.isFinishing());
  }

  @Test
  public void directTileSwitchesBetweenJustSayAndTheOtherKeyboard() {
    allowSecureSettings(true);
    setDefault(ours);
    DirectTileService tile = Robolectric.buildService(DirectTileService.class).create().get();
    tile.onStartListening();
    assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    int collapses = QsPanel.collapses;
    // One tap switches to OTHER, turns the tile inactive and collapses the panel once through
    // QsPanel.
    tile.onClick();
    assertEquals(OTHER, current());
    assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    assertEquals(collapses + 1, QsPanel.collapses);
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(KeyboardPickerActivity.class.getName(), started.getComponent().getClassName());
    // The collapse goes through KeyboardPickerActivity with collapse_only set; a picker built from
    // that intent finishes straight away.
    assertTrue(started.getBooleanExtra("collapse_only", false));
    assertTrue(Robolectric.buildActivity(KeyboardPickerActivity.class, started).setup().get().isFinishing());
    tile.onClick();
    assertEquals(ours, current());
    assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
  }

  @Test
  public void hubSwitchCardSwitchesThroughChooserOrSystemPicker() throws Exception {
    TestApp.signIn(app, "switch");
    MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
    allowSecureSettings(false);
    hub.findViewById(R.id.btn_switch_to_justsay).performClick();
    assertEquals(1, SystemPicker.shown);

    allowSecureSettings(true);
    // With the permission the same button opens the app's chooser instead; the system picker count
    // stays at 1.
    hub.findViewById(R.id.btn_switch_to_justsay).performClick();
    tapInChooser(app.getString(R.string.app_name));
    assertEquals(ours, current());
    assertEquals(1, SystemPicker.shown);
  }

  @Test
  public void keyboardSwitchKeyAndGlobeLongPressOpenChooser() {
    setDefault(ours);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    EditText field = new EditText(host);
    host.setContentView(field);
    field.requestFocus();
    // The EditorInfo is filled by the field's onCreateInputConnection; startInput and then
    // onStartInputView bind the service to the field as the system would.
    JustSayIME ime = Robolectric.buildService(JustSayIME.class).create().get();
    View root = ime.onCreateInputView();
    EditorInfo info = new EditorInfo();
    ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
    ime.onStartInputView(info, false);

    ime.switchKey.performClick();
    tapInChooser("Other keyboard");
    assertEquals(OTHER, current());

    String globeName = app.getString(R.string.kb_next_language);
    View globe = find(root, v -> globeName.contentEquals(String.valueOf(v.getContentDescription())));
    assertNotNull(globe);
    long now = SystemClock.uptimeMillis();
    // Only ACTION_DOWN is sent; holding it for 400 ms of looper time counts as a long press, which
    // opens the chooser.
    globe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    tapInChooser(app.getString(R.string.app_name));
    assertEquals(ours, current());
  }

  @Test
  public void micPermissionScreenAsksOnlyWhenMissing() {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    MicPermissionRequestActivity granted = Robolectric.buildActivity(MicPermissionRequestActivity.class).setup().get();
    assertTrue(granted.isFinishing());
    assertNull(shadowOf(granted).getLastRequestedPermission());

    shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
    MicPermissionRequestActivity missing = Robolectric.buildActivity(MicPermissionRequestActivity.class).setup().get();
    assertFalse(missing.isFinishing());
    ShadowActivity.PermissionsRequest request = shadowOf(missing).getLastRequestedPermission();
    // With the microphone denied, exactly one permission, RECORD_AUDIO, is requested and the
    // screen stays open until the answer.
    assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(request.requestedPermissions));
    missing.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    assertTrue(missing.isFinishing());
  }
}
