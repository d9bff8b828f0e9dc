package com.galradex.justsay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/// A `NestedScrollView` that clamps its measured height to `android:maxHeight`.
///
/// When `maxHeight` is set, the height spec passed on is `AT_MOST(maxHeight)`.
/// When `maxHeight` is unset (or non-positive) the incoming spec is used
/// unchanged.
public final class MaxHeightNestedScrollView extends NestedScrollView {

  public final int maxHeight;

  // Bit 2 of defaultsMask means "no attrs" (default-argument constructor).
  public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defaultsMask) {
    // Bit 2 makes attrs ignored. Of the constructors below, only the context-only one passes it (6
    // has bit 2, 4 does not).
    super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    if ((defaultsMask & 2) != 0) {
      attrs = null;
    }
    int height = -1;
    if (attrs != null) {
      TypedArray arr = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.maxHeight});
      // Stays -1 when the attribute is absent, which onMeasure treats as no cap.
      height = arr.getDimensionPixelSize(0, -1);
      arr.recycle();
    }
    maxHeight = height;
  }

  public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 4);
  }

  public MaxHeightNestedScrollView(Context context) {
    this(context, null, 6);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With a cap, the parent's own height spec is replaced entirely. AT_MOST still lets content
    // shorter than maxHeight measure shorter.
    int cappedSpec = maxHeight > 0
      ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
      : heightMeasureSpec;
    super.onMeasure(widthMeasureSpec, cappedSpec);
  }
}
