/*
 * Shows the prompt to enable the keyboard, then waits for the user to come back from Settings with
 * the input method turned on. onCreate applies the theme and the stored night mode, sets up insets
 * and two buttons, and logs that the prompt was shown. onResume runs on first display and after
 * every return from Settings. It scans the enabled input methods and, on the first match, logs the
 * event, opens MainActivity and finishes.
 */
package com.galradex.justsay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;

import unnamed.BaseActivity;
import unnamed.Closer;
import unnamed.EnableClickListener;
import unnamed.InsetsListener;
import unnamed.NightModeDelegate;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;
import unnamed.WindowInsetsHelper;

/**
 * Prompts the user to open Settings and enable the JustSay keyboard. On every
 * resume it checks the enabled input methods and advances to [MainActivity]
 * once the IME is active.
 */
public final class EnableActivity extends BaseActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.apply(this);
    // If theme_mode was never written, the night mode follows the system.
    NightModeDelegate.applyNightMode(
      getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    setContentView(R.layout.activity_enable);

    View rootView = findViewById(android.R.id.content);
    WindowInsetsHelper.setInsetsListener(rootView, new InsetsListener((byte) 4));
    ViewUtils.requestApplyInsets(rootView);

    Closer.logEvent(this, "enable_shown");

    ((Button) findViewById(R.id.btn_enable_open_settings)).setOnClickListener(new EnableClickListener(this, (byte) 0));
    ((Button) findViewById(R.id.btn_enable_close)).setOnClickListener(new EnableClickListener(this, (byte) 1));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Once the IME is detected, advance to MainActivity.
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // Input method IDs have the form package/service, so a prefix match on the package name finds
    // this app's keyboard whatever its service class.
    for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
      if (info.getId().startsWith(getPackageName())) {
        Closer.logEvent(this, "ime_enabled");
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of stacking
        // a second copy.
        startActivity(new Intent(this, MainActivity.class)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
        return;
      }
    }
  }

  @Override
  public final void onBackPressed() {
    // finishAffinity closes this activity and the ones below it in the task, so Back leaves the
    // app.
    finishAffinity();
  }
}
