/*
 * One listener per segment button. The mode it was built with is saved under a key chosen by kind,
 * then the activity's matching apply method redraws the group from the choices list and padding.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.galradex.justsay.MainActivity;

import java.util.List;

/** A segmented button: kind 0 stores the keyboard panels choice, kind 1 the microphone mode. */
public final class SegmentClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String mode;
    public final List choices;
    public final int padding;
    public final byte kind;

    public SegmentClickListener(MainActivity activity, String mode, List choices, int padding, byte kind) {
        this.activity = activity;
        this.mode = mode;
        this.choices = choices;
        this.padding = padding;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 writes kb_panels. Any other kind value, not only 1, writes mic_mode and takes the
        // mic-mode branch below.
        String key = kind == 0 ? "kb_panels" : "mic_mode";
        activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putString(key, mode).apply();
        if (kind == 0) {
            MainActivity.applyKbPanelButtons(activity, choices, padding);
        } else {
            MainActivity.applyMicModeButtons(activity, choices, padding);
        }
    }
}
