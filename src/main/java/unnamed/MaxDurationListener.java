/*
 * Listens to a MediaRecorder's info events. Only on the maximum-duration event does it log the
 * limit it was built with and call the stop callback; other info codes are ignored.
 */
package unnamed;

import android.media.MediaRecorder;
import android.util.Log;

/** Hands a recording that reached its maximum length to the stop callback. */
public final class MaxDurationListener implements MediaRecorder.OnInfoListener {
    /**
     * Only read for the log message.
     */
    public final int maxMs;
    public final RecordingCallback callback;

    public MaxDurationListener(int maxMs, RecordingCallback callback) {
        this.maxMs = maxMs;
        this.callback = callback;
    }

    @Override
    public final void onInfo(MediaRecorder recorder, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            Log.i("MicRecorder", "max duration reached (" + maxMs + " ms)");
            callback.onMaxDuration();
        }
    }
}
