package unnamed;

import android.view.View;

/** Asks for window insets again once the view is attached, then stops listening. */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final byte kind;

    public AttachListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        v.requestApplyInsets();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
