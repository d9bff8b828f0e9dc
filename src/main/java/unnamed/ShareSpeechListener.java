package unnamed;

import android.speech.tts.UtteranceProgressListener;

import com.galradex.justsay.ShareActivity;

/**
 * Every callback only reads ShareActivity.DEFAULT_FLAG into a local, so speech progress and errors
 * leave no state behind.
 */
public final class ShareSpeechListener extends UtteranceProgressListener {

    public ShareSpeechListener(ShareActivity activity){
    }

    @Override
    public final void onDone(String str) {
        int i = ShareActivity.DEFAULT_FLAG;
    }

    @Override
    public final void onError(String str) {
        int i = ShareActivity.DEFAULT_FLAG;
    }

    @Override
    public final void onStart(String str) {
        int i = ShareActivity.DEFAULT_FLAG;
    }
    @Override
    public final void onError(String str, int i) {
        int i2 = ShareActivity.DEFAULT_FLAG;
    }
}
