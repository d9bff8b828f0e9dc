package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galradex.justsay.R;
import com.galradex.justsay.ShareActivity;

/**
 * Share-screen messages on the UI thread. Kinds 0 to 4 report a shared file that cannot be used
 * (0 audio, 1 document unreadable, 2 document too large, 3 image type, 4 image unreadable), ending
 * any running status timer; kind 5 opens the keyboard on the result field.
 */
public final class ShowToast implements Runnable {
    public final ShareActivity activity;
    public final byte kind;

    public ShowToast(ShareActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ShareActivity activity = this.activity;
        int message;
        switch (kind) {
            case 0:
                message = R.string.share_audio_failed;
                break;
            case 1:
                message = R.string.share_document_failed;
                break;
            case 2:
                message = R.string.share_document_too_large;
                break;
            case 3:
                message = R.string.share_image_unsupported;
                break;
            case 4:
                message = R.string.share_image_failed;
                break;
            default: {
                EditText field = activity.resultField;
                field.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(field, 0);
                return;
            }
        }
        ((Handler) activity.timerHandlerHolder.getValue()).removeCallbacks(activity.timerTick);
        activity.showStatus(activity.getString(message));
    }
}
