/*
 * Animates a single entry of a RoundedDrawable's cornerRadii, picked by index. Setting a new value
 * writes the entry, works out a corner difference, pushes a scaled integer into the MaterialButton
 * held by the drawable's holder, and invalidates the drawable.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.button.MaterialButton;

public final class CornerRadiusProperty extends FloatPropertyBase {
    public final int index;

    public CornerRadiusProperty(int index) {
        super();
        this.index = index;
    }

    @Override
    public final float getValue(RoundedDrawable object) {
        // With no radii array the value reads as 0.
        if (object.cornerRadii != null) {
            return object.cornerRadii[index];
        } else {
            return 0.0f;
        }
    }

    @Override
    public final void setValue(RoundedDrawable object, float f) {
        // With no radii array the setter does nothing.
        if (object.cornerRadii == null) {
            return;
        }
        // An equal value is skipped, so no refresh or invalidation happens.
        if (object.cornerRadii[index] != f) {
            object.cornerRadii[index] = f;
            TaskHolder holder = object.holder;
            if (holder != null) {
                float cornerDelta;
                if (object.cornerRadii != null) {
                    float[] radii = object.cornerRadii;
                    // For radii [10, 10, 20, 20] this gives (20 + 20 - 10 - 10) / 2 = 10.
                    cornerDelta = (((radii[3] + radii[2]) - radii[1]) - radii[0]) / 2f;
                } else {
                    RectF rectF = object.getBoundsF();
                    ShapeModel model = object.state.builder.getShapeModel();
                    float cornerSize = model.topLeftCorner.resolve(rectF);

                    cornerDelta = ((((object.state.builder.getShapeModel().bottomRightCorner.resolve(rectF) + cornerSize)
                            - object.state.builder.getShapeModel().bottomLeftCorner.resolve(rectF))
                            - object.state.builder.getShapeModel().topRightCorner.resolve(rectF)) / 2f);
                }

                MaterialButton button = (MaterialButton) holder.target;
                // Truncating conversion: a delta of 10 gives 1.1, so 1 is stored.
                int i = (int) (cornerDelta * 0.11f);
                // The button is refreshed and redrawn only when the integer changes.
                if (button.C != i) {
                    button.C = i;
                    button.r();
                    button.invalidate();
                }
            }
            object.invalidateSelf();
        }
    }
}
