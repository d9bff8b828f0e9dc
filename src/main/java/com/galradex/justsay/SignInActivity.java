/*
 * Sign-in screen. onCreate applies the theme and the stored night mode, inflates the form and
 * keeps the e-mail, password, error and submit views in fields. It optionally pre-fills the
 * e-mail, then attaches listeners built with this activity for back, the sign-up link, the
 * forgot-password link and submit. onResume runs after onCreate and again on every return, so once
 * justsay_prefs holds an e-mail this screen hands off to MainActivity.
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
import unnamed.SignInClickListener;
import unnamed.InsetsListener;
import unnamed.StringUtils;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;
import unnamed.WindowInsetsHelper;

public final class SignInActivity extends BaseActivity {
  public EditText emailField;

  public EditText passwordField;

  public TextView errorView;

  public Button submitButton;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.apply(this);
    NightModeDelegate.applyNightMode(
      getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    setContentView(R.layout.activity_signin);

    View rootView = findViewById(android.R.id.content);
    WindowInsetsHelper.setInsetsListener(rootView, new InsetsListener((byte) 7));
    ViewUtils.requestApplyInsets(rootView);

    emailField = findViewById(R.id.signin_email);
    passwordField = findViewById(R.id.signin_password);
    errorView = findViewById(R.id.signin_error);
    submitButton = findViewById(R.id.btn_signin_submit);

    // Pre-fill the e-mail when the caller passes a non-blank one.
    Intent intent = getIntent();
    if (intent != null) {
      String prefillEmail = intent.getStringExtra("prefill_email");
      // If the extra is null or StringUtils.isBlank rejects it, the field stays empty and focus
      // stays where the layout puts it. A pre-filled e-mail moves focus to the password field.
      if (prefillEmail != null && !StringUtils.isBlank(prefillEmail)) {
        emailField.setText(prefillEmail);
        passwordField.requestFocus();
      }
    }

    findViewById(R.id.btn_signin_back).setOnClickListener(new SignInClickListener(this, (byte) 0));
    findViewById(R.id.signin_link_signup).setOnClickListener(new SignInClickListener(this, (byte) 1));
    findViewById(R.id.signin_link_forgot).setOnClickListener(new SignInClickListener(this, (byte) 2));

    submitButton.setOnClickListener(new SignInClickListener(this, (byte) 3));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Already signed in: go straight to MainActivity.
    SharedPreferences sharedPrefs = getSharedPreferences("justsay_prefs", MODE_PRIVATE);
    // Only the presence of a stored e-mail is checked; its value is not validated here.
    String email = sharedPrefs.getString("email", null);
    if (email != null) {
      Intent next = new Intent(this, MainActivity.class);
      next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // finish follows startActivity, so Back from MainActivity does not return to this form.
      startActivity(next);
      finish();
    }
  }

}
