package unnamed;

import android.app.Dialog;
import android.view.View;

/** A dialog's cancel or close button; kind names the dialog. */
public final class DismissClick implements View.OnClickListener {
    public final Dialog dialog;
    public final byte kind;

    public DismissClick(Dialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
