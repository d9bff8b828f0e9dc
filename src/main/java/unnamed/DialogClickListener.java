package unnamed;

import android.view.View;

/** Chooser clicks: kind 0 the scrim closes the dialog, kind 1 "Keyboard settings" also runs the chooser's first task. */
public final class DialogClickListener implements View.OnClickListener {
    public final InputMethodChooser chooser;
    public final byte kind;

    public DialogClickListener(InputMethodChooser chooser, byte kind) {
        this.chooser = chooser;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        chooser.dismissDialog();
        if (kind == 1 && chooser.primaryStore != null) {
            chooser.primaryStore.run();
        }
    }
}
