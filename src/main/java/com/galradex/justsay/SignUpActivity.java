/*
 * Sign-up screen. onCreate applies the theme and the stored night mode, inflates the form and
 * keeps the e-mail, password, confirmation, error and submit views in fields. It then wires back,
 * the sign-in link and submit to listeners built with this activity. onResume detects an already
 * signed-in user by a stored e-mail, sends them on to MainActivity and finishes. showError puts a
 * message in the error view and makes it visible.
 */
package com.galradex.justsay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import unnamed.BaseActivity;
import unnamed.NightModeDelegate;
import unnamed.SignUpClickListener;
import unnamed.SkuFlag;
import unnamed.InsetsListener;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;
import unnamed.WindowInsetsHelper;

public final class SignUpActivity extends BaseActivity {
  public EditText emailField;

  public EditText passwordField;

  public EditText passwordConfirmField;

  public TextView errorView;

  public Button submitButton;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.apply(this);
    NightModeDelegate.applyNightMode(
      getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    setContentView(R.layout.activity_signup);

    View rootView = findViewById(android.R.id.content);
    WindowInsetsHelper.setInsetsListener(rootView, new InsetsListener((byte) 8));
    ViewUtils.requestApplyInsets(rootView);

    emailField = findViewById(R.id.signup_email);
    passwordField = findViewById(R.id.signup_password);
    passwordConfirmField = findViewById(R.id.signup_password_confirm);
    errorView = findViewById(R.id.signup_error);
    submitButton = findViewById(R.id.btn_signup_submit);

    findViewById(R.id.btn_signup_back).setOnClickListener(new SignUpClickListener(this, (byte) 0));
    findViewById(R.id.signup_link_signin).setOnClickListener(new SignUpClickListener(this, (byte) 1));

    submitButton.setOnClickListener(new SignUpClickListener(this, (byte) 2));
    SkuFlag.setupBars(findViewById(android.R.id.content));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Already signed in: go straight to MainActivity.
    SharedPreferences sharedPrefs = getSharedPreferences("justsay_prefs", MODE_PRIVATE);
    String email = sharedPrefs.getString("email", null);
    // The check runs in onResume rather than onCreate, so an e-mail stored while this screen sat
    // in the back stack also skips it when the user returns.
    if (email != null) {
      Intent next = new Intent(this, MainActivity.class);
      next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // Finishing right after the handoff keeps Back from MainActivity from reopening the form.
      startActivity(next);
      finish();
    }
  }

  /**
   * Sets both the text and the visibility, so the first error appears whatever visibility the
   * layout starts with. An empty message still leaves the view visible, just blank.
   */
  public final void showError(String message) {
    errorView.setText(message);
    errorView.setVisibility(View.VISIBLE);
  }
}
