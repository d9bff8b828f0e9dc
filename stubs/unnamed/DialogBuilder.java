// Stand-in for AppCompat's AlertDialog.Builder, over the platform AlertDialog, for the single-choice list the app builds.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

public final class DialogBuilder {
    private final Context context;
    public final AlertBuilder params;

    public DialogBuilder(Context context) {
        this.context = context;
        this.params = new AlertBuilder(new ContextThemeWrapper(context, 0));
    }

    /**
     * Only the title, single-choice list and negative text are applied, unlike AppCompat, whose
     * create applies every builder parameter.
     */
    public Dialog create() {
        AlertBuilder p = params;
        return new AlertDialog.Builder(context)
            .setTitle(p.title)
            .setSingleChoiceItems(p.items, p.checkedItem, p.itemListener)
            .setNegativeButton(p.negativeText, null)
            .create();
    }
}
