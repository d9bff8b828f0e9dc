// Stand-in for an AppCompat internal (dialog dismiss message); unreachable from the app's jobs: declaration only.
package unnamed;

import android.content.DialogInterface;

public class DialogHolder {
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface anchor;
}
