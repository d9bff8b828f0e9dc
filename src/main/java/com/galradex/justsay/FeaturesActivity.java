/*
 * Fills a static feature-tour screen entirely from resources. Six feature rows each get an icon, a
 * tinted icon box, a title and a body, and six example text views get strings parsed as HTML. Two
 * buttons are wired to listeners built with this activity. All binding runs after setContentView,
 * because both helpers look up views in the inflated layout and setText on a missing view would
 * throw.
 */
package com.galradex.justsay;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.FinishOnClickListener;
import unnamed.InsetsListener;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;
import unnamed.WindowInsetsHelper;

/**
 * Static feature tour for JustSay. Each row is bound to an icon and a coloured
 * icon background (indigo, warm, neutral).
 */
public final class FeaturesActivity extends BaseActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.apply(this);
    setContentView(R.layout.activity_features);

    View rootView = findViewById(android.R.id.content);
    WindowInsetsHelper.setInsetsListener(rootView, new InsetsListener((byte) 11));
    ViewUtils.requestApplyInsets(rootView);

    findViewById(R.id.btn_close).setOnClickListener(new FinishOnClickListener(this, (byte) 0));
    findViewById(R.id.btn_features_done).setOnClickListener(new FinishOnClickListener(this, (byte) 1));

    // The three source rows and then the three mode rows each cycle the box backgrounds in the
    // same order: indigo, warm, neutral.
    bindFeatureRow(R.id.row_src_field,
      R.drawable.ic_source_field, R.drawable.feature_icon_indigo,
      R.string.src_field_title, R.string.src_field_body);

    bindFeatureRow(R.id.row_src_voice,
      R.drawable.ic_source_selection, R.drawable.feature_icon_warm,
      R.string.src_voice_title, R.string.src_voice_body);

    bindFeatureRow(R.id.row_src_workspace,
      R.drawable.ic_source_clipboard, R.drawable.feature_icon_neutral,
      R.string.src_workspace_title, R.string.src_workspace_body);

    bindFeatureRow(R.id.row_mode_dictate,
      R.drawable.ic_mic, R.drawable.feature_icon_indigo,
      R.string.mode_dictate_title, R.string.mode_dictate_body);

    bindFeatureRow(R.id.row_mode_command,
      R.drawable.ic_sparkles, R.drawable.feature_icon_warm,
      R.string.mode_command_title, R.string.mode_command_body);

    bindFeatureRow(R.id.row_mode_workspace,
      R.drawable.ic_workspace, R.drawable.feature_icon_neutral,
      R.string.mode_workspace_title, R.string.mode_workspace_body);

    // Render the example strings as HTML.
    bindHtmlText(R.id.features_example_1, R.string.features_example_1);
    bindHtmlText(R.id.features_example_2, R.string.features_example_2);
    bindHtmlText(R.id.features_example_3, R.string.features_example_3);
    bindHtmlText(R.id.features_example_4, R.string.features_example_4);
    bindHtmlText(R.id.features_example_5, R.string.features_example_5);
    bindHtmlText(R.id.features_example_6, R.string.features_example_6);
  }

  /**
   * Parses the string resource with FROM_HTML_MODE_COMPACT, which separates block elements with
   * single line breaks instead of blank lines, and shows the resulting Spanned text. viewId must
   * exist in the current layout, or findViewById returns null and setText fails.
   */
  public final void bindHtmlText(int viewId, int stringRes) {
    TextView v = findViewById(viewId);
    String html = getString(stringRes);
    android.text.Spanned parsed = Html.fromHtml(html,
      Html.FROM_HTML_MODE_COMPACT);
    v.setText(parsed);
  }

  /**
   * Each row view must contain children with the shared IDs feature_icon_box, feature_icon,
   * feature_title and feature_body. The search starts from the row, not the activity, because the
   * rows reuse those IDs and an activity-wide lookup would always return the first row's views.
   */
  public final void bindFeatureRow(int rowId, int iconRes, int boxRes, int titleRes, int bodyRes) {
    View row = findViewById(rowId);
    FrameLayout box = row.findViewById(R.id.feature_icon_box);
    box.setBackgroundResource(boxRes);
    ((ImageView) row.findViewById(R.id.feature_icon)).setImageResource(iconRes);
    ((TextView) row.findViewById(R.id.feature_title)).setText(titleRes);
    ((TextView) row.findViewById(R.id.feature_body)).setText(bodyRes);
  }
}
