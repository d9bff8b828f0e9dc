package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Lets the result field scroll its own text instead of the screen around it. */
public final class ResultTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        return false;
    }
}
