/*
 * Float animation property that reads or writes one View transform value, chosen by the id byte: 0
 * alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, and any other value rotationY. The target is
 * cast through Object to View, so it must be a View at run time or a ClassCastException is thrown.
 */
package unnamed;

import android.view.View;

public final class ViewProperty extends FloatValueProperty {
    public final byte propertyId;

    public ViewProperty(byte b) {
        super();
        this.propertyId = b;
    }

    @Override // unnamed.FloatValueProperty
    public final float getValue(AnimatableTarget target) {
        switch (this.propertyId) {
            case 0:
                return ((View) (Object) target).getAlpha();
            case 1:
                return ((View) (Object) target).getScaleX();
            case 2:
                return ((View) (Object) target).getScaleY();
            case 3:
                return ((View) (Object) target).getRotation();
            case 4:
                return ((View) (Object) target).getRotationX();
            default:
                return ((View) (Object) target).getRotationY();
        }
    }

    @Override // unnamed.FloatValueProperty
    public final void setValue(AnimatableTarget target, float f) {
        // Uses the same id mapping as getValue.
        switch (this.propertyId) {
            case 0:
                ((View) (Object) target).setAlpha(f);
                return;
            case 1:
                ((View) (Object) target).setScaleX(f);
                return;
            case 2:
                ((View) (Object) target).setScaleY(f);
                return;
            case 3:
                ((View) (Object) target).setRotation(f);
                return;
            case 4:
                ((View) (Object) target).setRotationX(f);
                return;
            default:
                ((View) (Object) target).setRotationY(f);
                return;
        }
    }
}
