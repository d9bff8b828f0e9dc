/*
 * An ActiveObserver that reports itself active on every check and passes both constructor
 * arguments unchanged to its superclass.
 */
package unnamed;

public final class AlwaysEnabledPresenter extends ActiveObserver {
    @Override
    public final boolean shouldBeActive() {
        return true;
    }

    public AlwaysEnabledPresenter(androidx.lifecycle.LiveData lifecycleOwner, ContentInfoWrapper map) {
        super(lifecycleOwner, map);
    }
}
