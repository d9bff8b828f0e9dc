// Stand-in for an AndroidX DynamicAnimation internal (FloatPropertyCompat); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class FloatValueProperty {
    public abstract float getValue(AnimatableTarget target);

    public abstract void setValue(AnimatableTarget target, float value);
}
