package com.galradex.justsay;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;

import unnamed.InputMethodChooser;
import unnamed.PickerAction;
import unnamed.PickerCallback;
import unnamed.PickerRunnable;
import unnamed.ResultBaseActivity;
import unnamed.SettingsContentObserver;

/**
 * Transparent activity that opens Android's system keyboard picker so the user
 * can switch to JustSay.
 *
 * <p>When WRITE_SECURE_SETTINGS is granted, an [InputMethodChooser] is tried
 * first. Otherwise a [SettingsContentObserver] watches `Settings.Secure.DEFAULT_INPUT_METHOD`,
 * a window-focus cycle decides when the picker has come and gone, and a
 * 20-second timeout is scheduled.
 *
 * @see PickerTileService
 * @see DirectTileService
 * @see SettingsContentObserver
 */
public final class KeyboardPickerActivity extends ResultBaseActivity {
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final SettingsContentObserver settingsObserver = new SettingsContentObserver(
    this, handler, (byte) 0);
  public final PickerRunnable focusDelayRunnable = new PickerRunnable(
    this, (byte) 0);
  public final PickerRunnable timeoutRunnable = new PickerRunnable(
    this, (byte) 1);
  public InputMethodChooser picker;
  public boolean pickerTookFocus;
  public boolean requested;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A collapse_only launch finishes at once and registers no observer. onDestroy checks the same
    // extra so it does not unregister one.
    if (getIntent().getBooleanExtra("collapse_only", false)) {
      finish();
      return;
    }
    // When WRITE_SECURE_SETTINGS is granted, try the chooser first and fall
    // back to the system picker when it cannot be shown.
    if (checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS)
        == PackageManager.PERMISSION_GRANTED) {
      InputMethodChooser chooser = new InputMethodChooser(
        this,
        null,
        new PickerAction(this, (byte) 0),
        new PickerCallback(this, (byte) 0),
        new PickerCallback(this, (byte) 1));
      // Once the chooser is shown, picker is set. Focus tracking, the settings observer and the
      // timeout are then all skipped, and onDestroy keys off picker as well.
      if (chooser.showChooser()) {
        picker = chooser;
        return;
      }
    }
    getContentResolver().registerContentObserver(
      Settings.Secure.getUriFor(Settings.Secure.DEFAULT_INPUT_METHOD), false, settingsObserver);
    // Time out after 20 s
    handler.postDelayed(timeoutRunnable, 20_000L);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // A tap on the transparent window finishes it only in the system-picker path. Touches are
    // always consumed.
    if (event.getAction() == MotionEvent.ACTION_UP && picker == null) {
      finish();
    }
    return true;
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (picker != null) return;
    Log.i("JustSayKbPicker", "focus=" + hasFocus + " requested=" + requested +
      " pickerTookFocus=" + pickerTookFocus);
    // First focus schedules the request after 150 ms. Losing focus afterwards means the picker
    // covered this window, and regaining focus after that finishes the activity.
    if (hasFocus && !requested) {
      requested = true;
      handler.postDelayed(focusDelayRunnable, 150L);
    } else if (hasFocus && pickerTookFocus) {
      finish();
    } else if (!hasFocus && requested) {
      pickerTookFocus = true;
    }
  }

  @Override
  public final void onDestroy() {
    // Drops both the pending focus delay and the timeout so neither runs after destruction.
    handler.removeCallbacksAndMessages(null);
    // Release the chooser if one was shown.
    if (picker != null) picker.dismissDialog();
    if (!getIntent().getBooleanExtra("collapse_only", false)
        && picker == null) {
      getContentResolver().unregisterContentObserver(settingsObserver);
    }
    super.onDestroy();
  }

}
