package com.galradex.justsay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.Task;

/**
 * A [LinearLayout] that invokes a caller-supplied callback on every
 * [MotionEvent.ACTION_DOWN] *before* delegating to default dispatch. Errors
 * thrown by the callback are ignored.
 */
public final class JsyInterceptLinearLayout extends LinearLayout {

  public volatile Task onAnyDown;

  public JsyInterceptLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final Task getOnAnyDown() {
    return onAnyDown;
  }

  public final void setOnAnyDown(Task task) {
    onAnyDown = task;
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      try {
        // The volatile field is read once into a local, so the null check and the call use the
        // same task even if it is replaced meanwhile.
        Task task = onAnyDown;
        if (task != null) task.run();
      } catch (Throwable ignored) {}
    }
    // The callback cannot consume or cancel the event; normal dispatch always follows.
    return super.dispatchTouchEvent(ev);
  }
}
