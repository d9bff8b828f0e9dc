/*
 * Maps a SeekBar's progress to a text-to-speech speed of progress times 0.1 plus 0.5. While
 * dragging, it only updates the activity's ttsSpeedValue label. On release it launches an
 * ActionTask with the new speed, unless the activity's updatingTts flag is set.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

import kotlin.jvm.internal.Intrinsics;

public final class TtsSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public TtsSpeedSeekListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives speed 0.5, 5 gives 1.0 and 15 gives 2.0.
        float speed = (progress * 0.1f) + 0.5f;
        TextView textView = this.activity.ttsSpeedValue;
        // The label is required here; if the activity has not set it yet, an
        // UninitializedPropertyAccessException is thrown.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ttsSpeedValue");
            throw null;
        }
        MainActivity mainActivity = this.activity;
        textView.setText(mainActivity.getString(R.string.tts_speed_value, Float.valueOf(speed)));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // While updatingTts is set, releasing the bar launches no task.
        if (this.activity.updatingTts) {
            return;
        }
        // A null seekBar falls back to progress 5, that is speed 1.0.
        float progress = ((seekBar != null ? seekBar.getProgress() : 5) * 0.1f) + 0.5f;
        MainActivity mainActivity = this.activity;
        Utils.launchTask("", new ActionTask(mainActivity, null, Float.valueOf(progress), (byte) 1));
    }
}
