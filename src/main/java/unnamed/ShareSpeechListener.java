package unnamed;

import android.speech.tts.UtteranceProgressListener;

import com.galradex.justsay.ShareActivity;

/** Every callback is empty, so speech progress and errors leave no state behind. */
public final class ShareSpeechListener extends UtteranceProgressListener {

    public ShareSpeechListener(ShareActivity activity){
    }

    @Override
    public final void onDone(String str) {
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onStart(String str) {
    }
    @Override
    public final void onError(String str, int i) {
    }
}
