/*
 * TextToSpeech init callback shared by two hosts, selected by the kind byte. Kind 0 passes the
 * status to JustSayIME, and any other kind treats the context as a ShareActivity. For the
 * activity, a failed init is only logged. On success it marks speaking, takes and clears the
 * pending text, sets the language detected from that text and the speech rate, and speaks it with
 * the queue flushed.
 */
package unnamed;

import android.content.ContextWrapper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.galradex.justsay.JustSayIME;
import com.galradex.justsay.ShareActivity;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
	public final byte kind;
	public final ContextWrapper context;

	public TtsInitListener(ContextWrapper context, byte kind) {
		this.kind = kind;
		this.context = context;
	}

	@Override // android.speech.tts.TextToSpeech.OnInitListener
	public final void onInit(int status) {
		byte kind = this.kind;
		ContextWrapper context = this.context;
        switch (kind) {
	        case 0:
                JustSayIME.onTtsInit((JustSayIME) context, status);
                return;
            default:
                ShareActivity activity = (ShareActivity) context;
                if (status != TextToSpeech.SUCCESS) {
                    Log.w("ShareActivity", "tts: init failed status=" + status);
                    return;
                }
                activity.speaking = true;
                String str = activity.pendingSpeech;
                // Clearing before speaking means each pending text is spoken at most once by this
                // callback.
                activity.pendingSpeech = null;
                if (str != null) {
                    activity.setTtsLanguage(activity.detectLocale(str));
                    // Errors from setting the rate are swallowed, so speaking is still attempted.
                    try {
                        TextToSpeech textToSpeech = activity.tts;
                        if (textToSpeech != null) {
                            textToSpeech.setSpeechRate(activity.speechRate);
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        TextToSpeech textToSpeech = activity.tts;
                        if (textToSpeech != null) {
                            // QUEUE_FLUSH drops anything already queued, and the fixed utterance
                            // id tags this request.
                            textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null, "share-tts");
                        }
                    } catch (Throwable ignored) {
                    }
                }
        }
    }
}
