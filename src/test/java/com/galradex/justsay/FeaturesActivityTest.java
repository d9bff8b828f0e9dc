/*
 * Robolectric tests for FeaturesActivity. One checks that the voice and command rows show their
 * title and body strings. It also checks that the first example is rendered text starting with
 * "Say:" and with no leftover markup. The other test clicks each close button on a fresh activity
 * and expects the activity to finish.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeaturesActivityTest {
  /**
   * Looks up the TextView under root, so rows that reuse the same feature_title and feature_body
   * ids are told apart by their container.
   */
  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void tourShowsRowsAndRenderedExamples() {
    FeaturesActivity activity = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
    View voiceRow = activity.findViewById(R.id.row_src_voice);
    assertEquals(activity.getString(R.string.src_voice_title), text(voiceRow, R.id.feature_title));
    assertEquals(activity.getString(R.string.src_voice_body), text(voiceRow, R.id.feature_body));
    View commandRow = activity.findViewById(R.id.row_mode_command);
    assertEquals(activity.getString(R.string.mode_command_title), text(commandRow, R.id.feature_title));

    String example = text(activity.getWindow().getDecorView(), R.id.features_example_1);
    assertTrue(example, example.startsWith("Say:"));
    // A "<" left in the text would mean markup in the string was shown literally instead of being
    // rendered.
    assertFalse(example, example.contains("<"));
  }

  @Test
  public void bothCloseButtonsFinish() {
    for (int id : new int[] {R.id.btn_close, R.id.btn_features_done}) {
      // A new activity is built for each button, because the first click already finishes the one
      // it was made on.
      ActivityController<FeaturesActivity> controller = Robolectric.buildActivity(FeaturesActivity.class).setup();
      controller.get().findViewById(id).performClick();
      assertTrue(controller.get().isFinishing());
    }
  }
}
