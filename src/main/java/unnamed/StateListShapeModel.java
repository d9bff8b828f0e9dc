/*
 * Maps view state sets to ShapeAppearance values for a shape state list. parseItems reads each
 * item element of the XML into a StateListBuilder, and the constructor then takes the builder's
 * fields. The arrays are shared with the builder, not copied, so writing into the builder's arrays
 * afterwards would alter this model. Lookups scan the state specs in the order the items were
 * added.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.ContextThemeWrapper;

import com.galradex.justsay.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StateListShapeModel implements StateListShape {
    /**
     * Only the first stateCount slots of stateSpecs and values are filled; the arrays can be
     * longer.
     */
    public final int stateCount;
    public final ShapeAppearance defaultValue;
    public final int[][] stateSpecs;
    public final ShapeAppearance[] values;

    public StateListShapeModel(StateListBuilder stateListBuilder) {
        this.stateCount = stateListBuilder.stateCount;
        this.defaultValue = stateListBuilder.defaultValue;
        this.stateSpecs = stateListBuilder.stateSpecs;
        this.values = stateListBuilder.values;
    }

    @Override // unnamed.StateListShape
    public final ShapeAppearance forCornerSize(float f) {
        // Only the default shape is used here; the per-state values are ignored.
        return this.defaultValue.withCornerSize(f);
    }

    @Override // unnamed.StateListShape
    public final ShapeAppearance forStateSet(int[] states) {
        int match;
        // First pass: the earliest spec that matches states wins, so earlier items take priority.
        // For example, with specs [pressed] and [] and a pressed state, index 0 is chosen, while
        // an unpressed state set picks index 1.
        int length = this.stateCount;
        int wildcardIndex = 0;
        int index = 0;
        while (true) {
            if (index >= length) {
                match = -1;
                break;
            }
            if (StateSet.stateSetMatches(this.stateSpecs[index], states)) {
                match = index;
                break;
            }
            index++;
        }
        // The second pass runs only when nothing matched, and takes the first spec that matches
        // StateSet.WILD_CARD.
        if (match < 0) {
            int length2 = this.stateCount;
            while (true) {
                if (wildcardIndex >= length2) {
                    break;
                } else if (StateSet.stateSetMatches(this.stateSpecs[wildcardIndex], StateSet.WILD_CARD)) {
                    match = wildcardIndex;
                    break;
                } else {
                    wildcardIndex++;
                }
            }
        }
        // With no match in either pass the default value is returned.
        return match < 0 ? this.defaultValue : this.values[match];
    }

    @Override // unnamed.StateListShape
    public final ShapeAppearance getDefault() {
        return this.defaultValue;
    }

    @Override // unnamed.StateListShape
    public final boolean isStateful() {
        // A list with one entry or none counts as not stateful.
        return this.stateCount > 1;
    }

    public static void parseItems(StateListBuilder stateListBuilder, Context context, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Items are taken only one level below the current element. Parsing stops at that
        // element's closing tag or at the end of the document.
        int depth = xmlResourceParser.getDepth() + 1;
        while (true) {
            int next = xmlResourceParser.next();
            if (next != XmlPullParser.END_DOCUMENT) {
                int depth2 = xmlResourceParser.getDepth();
                if (depth2 < depth && next == XmlPullParser.END_TAG) {
                    return;
                }
                if (next == XmlPullParser.START_TAG && depth2 <= depth && xmlResourceParser.getName().equals("item")) {
                    Resources resources = context.getResources();
                    int[] iArr = ShapeStyleables.ITEM_STYLEABLE;
                    // With a theme, attribute references resolve against it; otherwise raw
                    // resource attributes are read.
                    TypedArray obtainAttributes = theme == null ? resources.obtainAttributes(attributeSet, iArr) : theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
                    int resourceId = obtainAttributes.getResourceId(0, 0);
                    int resourceId2 = obtainAttributes.getResourceId(1, 0);
                    FixedDimension fixedDimension = new FixedDimension(0.0f);
                    // The first resource id becomes the wrapper's theme. The second, when
                    // non-zero, is applied over it with force true, so its values replace existing
                    // ones.
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, resourceId);
                    if (resourceId2 != 0) {
                        contextThemeWrapper.getTheme().applyStyle(resourceId2, true);
                    }
                    ShapeAppearance build = ShapeAppearance.builder(contextThemeWrapper.obtainStyledAttributes(ShapeStyleables.SHAPE_APPEARANCE_STYLEABLE), fixedDimension).build();
                    // Recycled only after both resource ids have been read.
                    obtainAttributes.recycle();
                    int attributeCount = attributeSet.getAttributeCount();
                    int[] iArr2 = new int[attributeCount];
                    int i4 = 0;
                    for (int i5 = 0; i5 < attributeCount; i5++) {
                        int attributeNameResource = attributeSet.getAttributeNameResource(i5);
                        // Every attribute other than the two shape attributes counts as a state.
                        // Its id is kept when its boolean value is true and negated when false, so
                        // a false attribute with id 5 is stored as -5.
                        if (attributeNameResource != R.attr.shapeAppearance && attributeNameResource != R.attr.shapeAppearanceOverlay) {
                            if (!attributeSet.getAttributeBooleanValue(i5, false)) {
                                attributeNameResource = -attributeNameResource;
                            }
                            iArr2[i4] = attributeNameResource;
                            i4++;
                        }
                    }
                    // Cuts the array down to the i4 entries actually filled.
                    int[] trimStateSet = StateSet.trimStateSet(iArr2, i4);
                    int i6 = stateListBuilder.stateCount;
                    // The first item and any item without states become the default, so a later
                    // state-less item replaces an earlier default.
                    if (i6 == 0 || trimStateSet.length == 0) {
                        stateListBuilder.defaultValue = build;
                    }
                    int[][] iArr3 = stateListBuilder.stateSpecs;
                    // When full, both arrays grow by 10 slots and the filled prefix is copied; for
                    // example, they go from 10 to 20 slots when the eleventh item arrives.
                    if (i6 >= iArr3.length) {
                        int i7 = i6 + 10;
                        int[][] iArr4 = new int[i7][];
                        System.arraycopy(iArr3, 0, iArr4, 0, i6);
                        stateListBuilder.stateSpecs = iArr4;
                        ShapeAppearance[] shapeAppearanceArr = new ShapeAppearance[i7];
                        System.arraycopy(stateListBuilder.values, 0, shapeAppearanceArr, 0, i6);
                        stateListBuilder.values = shapeAppearanceArr;
                    }
                    stateListBuilder.stateSpecs[i6] = trimStateSet;
                    stateListBuilder.values[i6] = build;
                    stateListBuilder.stateCount = i6 + 1;
                }
            } else {
                return;
            }
        }
    }
}
