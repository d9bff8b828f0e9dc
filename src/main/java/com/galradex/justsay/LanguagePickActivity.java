package com.galradex.justsay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import java.util.Locale;

import unnamed.ActionClickListener;
import unnamed.BaseActivity;
import unnamed.CompatUtils;
import unnamed.EnglishClickListener;
import unnamed.LanguageUtils;

/**
 * Lets the user keep the device language (if supported) or switch to English.
 * Either choice stores the locale preference and advances to [MainActivity].
 */
public final class LanguagePickActivity extends BaseActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_language_pick);

    // A null result means the device language is not supported. A non-null tag is what gets stored
    // if the user keeps it.
    String deviceLang = LanguageUtils.normalizeLanguageTag(Locale.getDefault().toLanguageTag());
    if (deviceLang == null) {
      // Device language not supported — go straight to English.
      setLocaleAndContinue("en");
      return;
    }

    // Show the device language name in its own script.
    Locale deviceLocale = Locale.forLanguageTag(deviceLang);
    String deviceLangName = deviceLocale.getDisplayLanguage(deviceLocale);
    if (!deviceLangName.isEmpty()) {
      // Only the first character is title-cased, using the language's own rules; for example
      // "français" becomes "Français". An empty name is left unchanged.
      char first = deviceLangName.charAt(0);
      deviceLangName = (Character.isLowerCase(first)
        ? CompatUtils.titlecase(first, deviceLocale)
        : String.valueOf(first)) + deviceLangName.substring(1);
    }
    Button btnLocalized = findViewById(R.id.lang_pick_btn_localized);
    btnLocalized.setText(getString(R.string.language_pick_continue_localized_fmt, deviceLangName));
    btnLocalized.setOnClickListener(new ActionClickListener(this, deviceLang, (byte) 1));
    findViewById(R.id.lang_pick_btn_english).setOnClickListener(new EnglishClickListener(this, (byte) 0));
  }

  public final void setLocaleAndContinue(String lang) {
    // apply() writes to disk asynchronously, but later reads of the same prefs in this process
    // already see the new value.
    getSharedPreferences("justsay_prefs", MODE_PRIVATE)
      .edit().putString("locale", lang).apply();
    LanguageUtils.applyLocalePreference(this);
    Intent next = new Intent(this, MainActivity.class);
    next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(next);
    finish();
  }
}
