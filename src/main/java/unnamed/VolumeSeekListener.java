/*
 * SeekBar listener: every change updates the label, only user changes go to levelSetter, and the
 * final position goes to progressSaver when the touch ends.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ProgressSink levelSetter;
    public final TextView label;
    public final MainActivity activity;
    public final ProgressSink progressSaver;

    public VolumeSeekListener(ProgressSink levelSetter, TextView label, MainActivity activity,
                       ProgressSink progressSaver) {
        this.levelSetter = levelSetter;
        this.label = label;
        this.activity = activity;
        this.progressSaver = progressSaver;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 shows the "off" string; any other value shows a percentage, for example 40
        // shows "40%".
        label.setText((progress == 0 ? activity.getString(R.string.key_level_off)
                : (progress + "%")));

        // Programmatic changes (fromUser false) only update the label.
        if (fromUser) {
            levelSetter.accept(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Saved once per drag, not on every intermediate step.
        Integer progress = seekBar.getProgress();
        progressSaver.accept(progress);
    }
}
