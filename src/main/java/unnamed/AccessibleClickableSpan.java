/*
 * Turns a click on this span into an accessibility action. It keeps an id, a provider and an
 * action id, and onClick forwards the action to the provider's nodeInfo.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickableSpan extends ClickableSpan {
    public final int accessibilityId;
    public final NodeProvider provider;
    public final int actionId;

    public AccessibleClickableSpan(int accessibilityId,
                                   NodeProvider provider,
                                   int actionId) {
        this.accessibilityId = accessibilityId;
        this.provider = provider;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View widget) {
        Bundle arguments = new Bundle();
        // The span's id goes into the Bundle under a fixed key. The clicked widget passed to
        // onClick is not used.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.accessibilityId);
        this.provider.nodeInfo.performAction(this.actionId, arguments);
    }
}
