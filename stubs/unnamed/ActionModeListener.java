// Stand-in for a merged library class: kind 10 AndroidX's CustomTabsIntent(.Builder), kind 6 Play Billing's ProductDetailsParams.Builder, else AppCompat's ActionMode.Callback wrapper.
package unnamed;

import android.content.Intent;

public final class ActionModeListener {
    public final byte kind;
    /** Kind 10: the intent that opens the page; a plain VIEW intent opens it in the browser. */
    public Object intent;
    /** Kind 10: the start-animation bundle, none here. */
    public Object options;
    /** Kind 6: the product and the offer the purchase flow is for. */
    public Object productDetails;
    public String offerToken;
    /** Action-mode role (the app starts no action mode). */
    public Object menuListener;

    public ActionModeListener(byte kind) {
        this.kind = kind;
        if (kind == 10) {
            intent = new Intent(Intent.ACTION_VIEW);
        }
    }

    public ActionModeListener(byte kind, boolean unused) {
        this(kind);
    }

    public ActionModeListener build() {
        return this;
    }

    public void onDestroyActionMode(ToolbarActionMode mode) {
    }

    public boolean onPrepareActionMode(ToolbarActionMode mode, MenuBuilder menu) {
        return false;
    }
}
