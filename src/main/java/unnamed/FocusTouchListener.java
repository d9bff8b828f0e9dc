package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Hands a row spacer's touches to the nearest key, in that key's coordinates. */
public final class FocusTouchListener implements View.OnTouchListener {
    public final View target;
    public final byte kind;

    public FocusTouchListener(View target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MotionEvent moved = MotionEvent.obtain(event);
        moved.offsetLocation(view.getLeft() - target.getLeft(), view.getTop() - target.getTop());
        boolean handled = target.dispatchTouchEvent(moved);
        moved.recycle();
        return handled;
    }
}
