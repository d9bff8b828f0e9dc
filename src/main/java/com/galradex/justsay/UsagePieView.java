package com.galradex.justsay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CommonUtils;

/**
 * Pie chart showing the remaining fraction of the monthly JustSay quota.
 *
 * <ul>
 *   <li>Filled arc = remaining quota (0 to 100 %).
 *   <li>Background circle = used quota.
 *   <li>Arc colour:
 *       - {@code success} when at least 70 % remains
 *       - {@code warm} when at least 30 % remains
 *       - {@code danger} below 30 %
 *       - {@code success} full circle when the quota is unlimited
 * </ul>
 */
public final class UsagePieView extends View {
  public final Paint backgroundPaint;
  public final Paint fillPaint;

  public final RectF bounds;

  public float fraction = 1f;

  public boolean unlimited;

  // Bit 2 of defaultsMask means "no attrs" (default-argument constructor).
  public UsagePieView(Context context, AttributeSet attrs, int defaultsMask) {
    super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    background.setStyle(Paint.Style.FILL);
    backgroundPaint = background;
    Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    fill.setStyle(Paint.Style.FILL);
    fillPaint = fill;
    bounds = new RectF();
  }

  public UsagePieView(Context context, AttributeSet attrs) {
    this(context, attrs, 4);
  }

  public UsagePieView(Context context) {
    this(context, null, 6);
  }

  /**
   * Sets the pie state.
   *
   * @param used minutes or commands used so far this month
   * @param limit monthly quota in the same unit (non-positive → full circle)
   * @param unlimited true when there is no cap (always draws a full success-green circle)
   */
  public final void setUsage(int used, int limit, boolean unlimited) {
    this.unlimited = unlimited;
    // With limit 1000 and used 300, the fraction is 0.7 and the arc is green. With used 1200 it
    // clamps to 0, so overuse shows no arc. A non-positive limit skips the division entirely.
    fraction = unlimited || limit <= 0
      ? 1f
      : CommonUtils.coerceIn((float) (limit - used) / (float) limit, 0f, 1f);
    invalidate();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A 1.5 dp margin keeps the anti-aliased edge inside the view. At density 2, a 100 px view has
    // a 3 px inset and a 94 px circle.
    float inset = 1.5f * getResources().getDisplayMetrics().density;
    float size = Math.min(getWidth(), getHeight()) - 2f * inset;
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float radius = size / 2f;
    RectF oval = bounds;
    oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

    backgroundPaint.setColor(getContext().getColor(R.color.bg_card_alt));
    canvas.drawArc(oval, 0f, 360f, true, backgroundPaint);

    // Thresholds are inclusive: exactly 0.7 is success and exactly 0.3 is warm.
    int arcColor = unlimited
      ? getContext().getColor(R.color.success)
      : getContext().getColor(fraction >= 0.7f ? R.color.success : fraction >= 0.3f ? R.color.warm : R.color.danger);

    fillPaint.setColor(arcColor);
    // Starting at -90 degrees makes the arc grow clockwise from the top; a fraction of 0.25 sweeps
    // 90 degrees.
    canvas.drawArc(oval, -90f, 360f * fraction, true, fillPaint);
  }
}
