package unnamed;

/** Observer wrapper that counts itself in the registry's active count while it is active. */
public abstract class ActiveObserver {
    public final androidx.lifecycle.LiveData registry;
    public boolean active;
    public int version = -1;
    public final ContentInfoWrapper observer;

    public ActiveObserver(androidx.lifecycle.LiveData registry, ContentInfoWrapper observer) {
        this.registry = registry;
        this.observer = observer;
    }

    public boolean shouldBeActive() {
        throw null;
    }

    public void onActive() {
    }

    /**
     * Only a real change of state moves the registry count, +1 on activation and -1 on
     * deactivation, so repeated calls with the same value do nothing.
     */
    public final void setActive(boolean active) {
        if (active != this.active) {
            this.active = active;
            int delta = active ? 1 : -1;
            androidx.lifecycle.LiveData registry = this.registry;
            int count = registry.activeCount;
            registry.activeCount = delta + count;
            // changingActiveState marks a pass over the count already in progress, and the finally
            // clears it even if the loop throws.
            if (!registry.changingActiveState) {
                registry.changingActiveState = true;
                try {
                    // Re-read the count until it stops changing
                    while (true) {
                        int current = registry.activeCount;
                        if (count == current) {
                            break;
                        }
                        count = current;
                    }
                } finally {
                    registry.changingActiveState = false;
                }
            }
            // Only an observer that ends the update active is passed to the registry.
            if (this.active) {
                registry.dispatchingValue(this);
            }
        }
    }
}
