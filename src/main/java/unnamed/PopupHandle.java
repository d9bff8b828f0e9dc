/*
 * Contract for a popup that can be shown, dismissed and checked for visibility.
 */
package unnamed;

public interface PopupHandle
{
    void dismiss();

    MenuHelper getHelper();

    boolean isShowing();

    void show();
}
