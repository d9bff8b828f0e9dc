package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

/**
 * Holds the shared state from which FocusRingDrawable instances are created, following Android's
 * ConstantState pattern. The copy constructor starts every integer at Integer.MIN_VALUE and every
 * float at Float.NaN, then, when given another state, copies each field over. Shape models are
 * rebuilt, and padding and the state set are copied into new objects, while the delegate state is
 * shared by reference. getChangingConfigurations merges the delegate's flags with this state's
 * own, and both newDrawable overloads hand this state to a new drawable.
 */
public final class FocusRingState extends Drawable.ConstantState {
    public Drawable.ConstantState delegateState;
    public float elevationFloat;
    public int heightValue;
    public float radiusFloat;
    public int[] stateSet;
    public float scaleFloat;
    public float alphaFloat;
    public boolean hasFlag;
    public int bottomValue;
    public int minWidthValue;
    public boolean hasOverride;
    public float leftFloat;
    public int leftValue;
    public int minHeightValue;
    public int widthValue;
    public ShapeSource shapeModel;
    public int configFlags;
    public int insetValue;
    public int tintValue;
    public int shapeValue;
    public Rect padding;
    public int strokeValue;
    public int topValue;
    public int rightValue;

    public FocusRingState(FocusRingState other) {
        this.shapeModel = null;
        this.configFlags = 0;
        this.hasOverride = false;
        this.minWidthValue = Integer.MIN_VALUE;
        this.hasFlag = false;
        this.minHeightValue = Integer.MIN_VALUE;
        this.leftValue = Integer.MIN_VALUE;
        this.topValue = Integer.MIN_VALUE;
        this.rightValue = Integer.MIN_VALUE;
        this.leftFloat = Float.NaN;
        this.bottomValue = Integer.MIN_VALUE;
        this.scaleFloat = Float.NaN;
        this.strokeValue = Integer.MIN_VALUE;
        this.alphaFloat = Float.NaN;
        this.tintValue = Integer.MIN_VALUE;
        this.radiusFloat = Float.NaN;
        this.insetValue = Integer.MIN_VALUE;
        this.elevationFloat = Float.NaN;
        this.shapeValue = Integer.MIN_VALUE;
        this.widthValue = Integer.MIN_VALUE;
        this.heightValue = Integer.MIN_VALUE;
        this.padding = null;
        // stateSet starts as the shared FocusRingDrawable.q array and is replaced by a copy only
        // when other is non-null.
        this.stateSet = FocusRingDrawable.q;
        if (other != null) {
            // The delegate's constant state is shared, not copied.
            this.delegateState = other.delegateState;
            this.configFlags = other.configFlags;
            this.hasOverride = other.hasOverride;
            this.minWidthValue = other.minWidthValue;
            this.hasFlag = other.hasFlag;
            this.minHeightValue = other.minHeightValue;
            this.leftValue = other.leftValue;
            this.topValue = other.topValue;
            this.rightValue = other.rightValue;
            this.leftFloat = other.leftFloat;
            this.bottomValue = other.bottomValue;
            this.scaleFloat = other.scaleFloat;
            this.strokeValue = other.strokeValue;
            this.alphaFloat = other.alphaFloat;
            this.tintValue = other.tintValue;
            this.radiusFloat = other.radiusFloat;
            this.insetValue = other.insetValue;
            this.elevationFloat = other.elevationFloat;
            this.shapeValue = other.shapeValue;
            this.widthValue = other.widthValue;
            this.heightValue = other.heightValue;
            ShapeSource otherShapeModel = other.shapeModel;
            // A plain ShapeModel is rebuilt through toBuilder().build() instead of being assigned
            // directly.
            if (otherShapeModel instanceof ShapeModel) {
                this.shapeModel = ((ShapeModel) otherShapeModel).toBuilder().build();
            } else if (otherShapeModel instanceof StateListShapeModel) {
                StateListShapeModel stateListShapeModel = (StateListShapeModel) otherShapeModel;
                StateShapeBuilder builder = new StateShapeBuilder();
                // Only the first stateCount entries are copied, into arrays sized to the source's
                // full lengths, so trailing slots stay null; the inner int[] specs are still
                // shared by reference, since arraycopy copies references.
                int stateCount = builder.stateCount = stateListShapeModel.stateCount;
                builder.defaultValue = stateListShapeModel.defaultValue;
                int[][] stateSpecs = stateListShapeModel.stateSpecs;
                builder.stateSpecs = new int[stateSpecs.length][];
                ShapeModel[] shapeModels = stateListShapeModel.values;
                builder.values = new ShapeModel[shapeModels.length];
                System.arraycopy(stateSpecs, 0, builder.stateSpecs, 0, stateCount);
                System.arraycopy(shapeModels, 0, builder.values, 0, builder.stateCount);
                // A state list with stateCount 0 yields no shape model at all rather than an empty
                // StateListShapeModel.
                this.shapeModel = builder.stateCount != 0 ? new StateListShapeModel(builder) : null;
            } else {
                // Any other shape source, including null, is shared as is.
                this.shapeModel = otherShapeModel;
            }
            // Padding gets its own Rect only when present; otherwise it stays null.
            if (other.padding != null) {
                this.padding = new Rect(other.padding);
            }
            // other.stateSet must be non-null here, or Arrays.copyOf throws NullPointerException.
            this.stateSet = Arrays.copyOf(other.stateSet, other.stateSet.length);
        }
    }

    public final int getChangingConfigurations() {
        // Example: a delegate reporting 0x4 with configFlags 0x1 gives 0x5; with no delegate only
        // configFlags is returned.
        return (this.delegateState != null ? this.delegateState.getChangingConfigurations() : 0) | this.configFlags;
    }

    public final Drawable newDrawable() {
        return new FocusRingDrawable(this, (Resources) null);
    }

    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources);
    }
}
