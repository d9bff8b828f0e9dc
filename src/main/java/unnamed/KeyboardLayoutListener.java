package unnamed;

import android.view.View;

import com.galradex.justsay.ShareActivity;

/** When the share screen's layout changes (e.g. the keyboard opens), resizes its result field. */
public final class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    public final View container;
    public final ShareActivity activity;

    public KeyboardLayoutListener(View container, ShareActivity activity) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Kinds without their own case resize the result field.
        container.post(new DispatchRunnable2(activity, container, (byte) 15));
    }
}
