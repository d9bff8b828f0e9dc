/*
 * A lifecycle owner that also exposes its started-state holder.
 */
package unnamed;

public interface StateProvider extends LifecycleOwner
{
    StateHolder getState();
}
