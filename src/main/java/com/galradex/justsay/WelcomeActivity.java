package com.galradex.justsay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import unnamed.BaseActivity;
import unnamed.InsetsListener;
import unnamed.NightModeDelegate;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;
import unnamed.WindowInsetsHelper;

/**
 * Account entry for a guest or signed-out user: sign in, create an account, continue with Google
 * (the browser comes back through justsay://auth), or go back as a guest. Once an e-mail is
 * stored it returns to MainActivity.
 */
public final class WelcomeActivity extends BaseActivity implements View.OnClickListener {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.apply(this);
    NightModeDelegate.applyNightMode(
      getSharedPreferences("justsay_prefs", MODE_PRIVATE).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    setContentView(R.layout.activity_welcome);

    View rootView = findViewById(android.R.id.content);
    WindowInsetsHelper.setInsetsListener(rootView, new InsetsListener((byte) 9));
    ViewUtils.requestApplyInsets(rootView);

    findViewById(R.id.welcome_btn_signin).setOnClickListener(this);
    findViewById(R.id.welcome_btn_signup).setOnClickListener(this);
    findViewById(R.id.welcome_btn_google).setOnClickListener(this);
    findViewById(R.id.welcome_btn_later).setOnClickListener(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (getSharedPreferences("justsay_prefs", MODE_PRIVATE).getString("email", null) != null) {
      Intent next = new Intent(this, MainActivity.class);
      next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(next);
      finish();
    }
  }

  @Override
  public final void onClick(View v) {
    int id = v.getId();
    if (id == R.id.welcome_btn_signin) {
      startActivity(new Intent(this, SignInActivity.class));
    } else if (id == R.id.welcome_btn_signup) {
      startActivity(new Intent(this, SignUpActivity.class));
    } else if (id == R.id.welcome_btn_google) {
      startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://app.example/api?action=google_start&mobile=1")));
      finish();
    } else {
      finish();
    }
  }
}
