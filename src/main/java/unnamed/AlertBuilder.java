/*
 * Holds the settings of a dialog, such as title, icon, message, item list with its listener,
 * adapter, negative button text and custom view, which callers fill in as public fields. The
 * constructor gets a layout inflater from the themed context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class AlertBuilder {
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;
    public ListAdapter adapter;
    public boolean cancelable;
    public CharSequence title;
    public Drawable icon;
    public CharSequence message;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemListener;
    /**
     * Starts at -1, which is outside any valid item index.
     */
    public int checkedItem = -1;
    public boolean singleChoice;
    public CharSequence negativeText;
    public MenuState menuState;
    public View customView;

    public AlertBuilder(ContextThemeWrapper context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
