// Stand-in for Material's FocusRingDrawable; unreachable from the app's jobs: declaration only.
package com.google.android.material.focus;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import unnamed.FocusRingState;

public class FocusRingDrawable extends Drawable {
    public static int[] q;

    public FocusRingDrawable(FocusRingState state, Resources resources) {
    }

    @Override
    public void draw(Canvas canvas) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        throw new UnsupportedOperationException();
    }
}
