/*
 * Mirrors text-to-speech progress into the ime's ttsSpeaking flag. It sets the flag true when an
 * utterance starts and false when one finishes or either onError variant fires. The utteranceId is
 * ignored, so the flag reflects whichever callback came last.
 */
package unnamed;

import android.speech.tts.UtteranceProgressListener;

import com.galradex.justsay.JustSayIME;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final JustSayIME ime;

    public TtsProgressListener(JustSayIME ime) {
        super();
        this.ime = ime;
    }

    @Override
    public final void onStart(String utteranceId) {
        this.ime.ttsSpeaking = true;
    }

    @Override
    public final void onDone(String utteranceId) {
        this.ime.ttsSpeaking = false;
    }

    @Override
    public final void onError(String utteranceId) {
        this.ime.ttsSpeaking = false;
    }

    @Override
    public final void onError(String utteranceId, int errorCode) {
        this.ime.ttsSpeaking = false;
    }
}
