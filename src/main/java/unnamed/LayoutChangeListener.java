/*
 * One global-layout listener serves four popup types, chosen by kind: 0 a ThemedSpinner, 1 a
 * DropdownPopup, 2 a PopupMenu, and anything else a ListPopup. Each case casts target, so kind and
 * target must match or a ClassCastException follows. The cases show a popup again after layout or
 * dismiss it once its anchor is gone.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final byte kind;
    public final Object target;

    public LayoutChangeListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        byte kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0:
                ThemedSpinner spinner = (ThemedSpinner)target;
                // Shows the spinner's popup with its text direction and alignment unless it is
                // already showing. The listener then removes itself, so this case acts once.
                if (!spinner.getInternalPopup().isShowing()) {
                    spinner.popupImpl.show(spinner.getTextDirection(), spinner.getTextAlignment());
                }

                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                break;
            case 1:
                DropdownPopup popup = (DropdownPopup) target;
                // getGlobalVisibleRect fills popup.visibleRect. A detached or fully clipped owner
                // dismisses the popup; otherwise the width is recomputed before showing.
                if (popup.ownerView.isAttachedToWindow() && popup.ownerView.getGlobalVisibleRect(popup.visibleRect)) {
                        popup.updateContentWidth();
                        popup.show();
                } else {
                    popup.dismiss();
                }
                break;
            case 2:
                PopupMenu menu = (PopupMenu)target;
                ArrayList items = menu.showingMenus;
                if (menu.isShowing() && items.size() > 0) {
                    // Only the first item's window is checked for modal, and a modal menu is left
                    // as is. A missing or hidden anchor dismisses the whole menu; otherwise every
                    // showing window is shown again.
                    if (!((PopupItem)items.get(0)).window.modal) {
                        View anchorView = menu.shownAnchorView;
                        if (anchorView != null && anchorView.isShown()) {
                            int size = items.size();

                            for (int i = 0; i < size; ++i) {
                                PopupItem item = (PopupItem) items.get(i);
                                item.window.show();
                            }
                        } else {
                            menu.dismiss();
                        }
                    }
                }
                break;
            default:
                ListPopup popup2 = (ListPopup) target;
                PopupWindow2 popupWindow = popup2.popup;
                // Same rule as the menu case, applied to a single popup window.
                if (popup2.isShowing() && !popupWindow.modal) {
                    View anchorView = popup2.shownAnchorView;
                    if (anchorView != null && anchorView.isShown()) {
                        popupWindow.show();
                    } else {
                        popup2.dismiss();
                    }
                }
        }

    }

}
