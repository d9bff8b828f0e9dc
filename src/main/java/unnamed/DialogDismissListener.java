package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/** Forgets the chooser's dialog once it is gone and runs the chooser's second task. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final InputMethodChooser chooser;
    public final Dialog dialog;

    public DialogDismissListener(InputMethodChooser chooser, Dialog dialog) {
        this.chooser = chooser;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        if (chooser.dialog == dialog) {
            chooser.dialog = null;
        }
        if (chooser.fallbackStore != null) {
            chooser.fallbackStore.run();
        }
    }
}
