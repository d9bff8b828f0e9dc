package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.galradex.justsay.MainActivity;

/** The feedback dialog's send button: blank text sends nothing. */
public final class FeedbackSendListener implements View.OnClickListener {
    public final EditText input;
    public final MainActivity activity;
    public final Dialog dialog;

    public FeedbackSendListener(EditText input, MainActivity activity, Dialog dialog) {
        this.input = input;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        dialog.dismiss();
        // Any action above 7 submits feedback.
        CommonUtils.runInBackground("feedback", new ApiCallTask(activity, text, (byte) 8));
    }
}
