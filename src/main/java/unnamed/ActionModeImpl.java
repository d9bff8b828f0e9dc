/*
 * Implements an action mode whose title, subtitle, custom view and menu are shown in the
 * controller's context bar. The mode holds a listener that gets prepare, item-click and destroy
 * callbacks. The menu's callback is this object, so menu clicks come back through
 * onOptionsItemClick and prepare requests through onPrepareMenu. finish acts only while this
 * object is the controller's current mode. It then clears the listener, so later clicks and
 * prepares do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ToolbarActionMode implements OptionsMenuCallback {
    public ActionModeListener callback;
    public final ActionBarController actionBar;
    public WeakReference customViewRef;
    public final Context context;
    public final MenuBuilder menu;

    /**
     * Flags the menu as an action-mode menu and registers this object as its callback before any
     * item can be clicked.
     */
    public ActionModeImpl(ActionBarController actionBar, Context context, ActionModeListener callback) {
        this.actionBar = actionBar;
        this.context = context;
        this.callback = callback;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        menuBuilder.actionModeMenu = true;
        this.menu = menuBuilder;
        menuBuilder.callback = this;
    }

    @Override
    public final void finish() {
        ActionBarController actionBarController = this.actionBar;
        // A mode that was replaced or already finished is ignored, so calling finish twice is
        // harmless.
        if (actionBarController.actionMode == this) {
            boolean z = actionBarController.deferDestroy;
            // When the controller defers destruction, it stores the mode and its listener so it
            // can report onDestroyActionMode later instead of now.
            if (z) {
                actionBarController.deferredMode = this;
                actionBarController.deferredCallback = this.callback;
            } else {
                this.callback.onDestroyActionMode(this);
            }
            // After this, onOptionsItemClick returns false and onPrepareMenu skips. invalidate
            // reads callback without a null check and relies on actionMode being cleared below.
            this.callback = null;
            actionBarController.animateToMode(false);
            ActionBarContextView actionBarContextView = actionBarController.contextView;
            if (actionBarContextView.closeView == null) {
                actionBarContextView.killMode();
            }
            // Restores the overlay's hide-on-scroll setting from the controller's stored value.
            actionBarController.overlayLayout.setHideOnContentScrollEnabled(actionBarController.hideOnContentScroll);
            actionBarController.actionMode = null;
        }
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        // Null until setCustomView is called, and null again once the weakly held view has been
        // collected.
        return weakReference != null ? (View) weakReference.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Each call builds a new inflater bound to the mode's own context.
        return new SupportMenuInflater(this.context);
    }

    @Override
    public final boolean onOptionsItemClick(MenuBuilder menuBuilder, MenuItem menuItem) {
        ActionModeListener listener = this.callback;
        if (listener != null) {
            // The listener's menuListener is cast to OnMenuItemListener to handle the click.
            return ((OnMenuItemListener) listener.menuListener).onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Only the active mode runs the prepare callback. Item updates are suspended during it,
        // and the finally block resumes them even if the listener throws.
        if (this.actionBar.actionMode == this) {
            MenuBuilder menu = this.menu;
            menu.suspendItemUpdates();
            try {
                this.callback.onPrepareActionMode(this, menu);
            } finally {
                menu.resumeItemUpdates();
            }
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.contextView.titleOptional;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBar.contextView.setCustomView(view);
        // The context view holds the view strongly; this object keeps only a weak reference.
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        // Resolves the string with the controller's context, not this mode's context.
        Resources resources = this.actionBar.context.getResources();
        setSubtitle(resources.getString(resId));
    }

    @Override
    public final void onPrepareMenu(MenuBuilder menuBuilder) {
        // Skipped after finish. Otherwise it re-runs prepare and then refreshes the menu
        // presenter, if one exists.
        if (this.callback != null) {
            invalidate();
            PopupMenuHelper popupMenuHelper = this.actionBar.contextView.actionMenuPresenter;
            if (popupMenuHelper != null) {
                popupMenuHelper.refresh();
            }
        }
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBar.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int resId) {
        Resources resources = this.actionBar.context.getResources();
        setTitle(resources.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBar.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // Stores the flag in the inherited field and pushes it to the view. isTitleOptional reads
        // it back from the view.
        this.titleOptional = titleOptional;
        this.actionBar.contextView.setTitleOptional(titleOptional);
    }

}
