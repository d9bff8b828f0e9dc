package unnamed;

import android.view.MenuInflater;
import android.view.View;

/**
 * Abstract contract for a contextual action mode: subclasses supply its title, subtitle, custom
 * view, menu and inflater, and implement finish and invalidate. tag and titleOptional are plain
 * fields left for subclasses and callers.
 */
public abstract class ToolbarActionMode {
    public Object tag;
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract MenuModel getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setSubtitle(int resId);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setTitleOptional(boolean titleOptional);

    public abstract void setTitle(int resId);
}
