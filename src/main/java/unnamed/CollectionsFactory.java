package unnamed;

import android.content.Context;

import com.galradex.justsay.MainActivity;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Static helpers of unrelated origin under one name: the main screen's refresh after the reset
 * dialog closes, an array range check, and two library hooks the app does not reach.
 */
public final class CollectionsFactory {
    private CollectionsFactory() {
    }

    /** Does what resuming the main screen does, now that the link that opened it is handled. */
    public static void refresh(MainActivity activity) {
        if (!Onboarding.needsOnboarding(activity)) {
            activity.startMeCheck();
            activity.refreshSetupSteps();
        }
    }

    public static void checkCopyRange(int end, int size) {
        if (end > size) {
            throw new IndexOutOfBoundsException("toIndex (" + end + ") is greater than size (" + size + ").");
        }
    }

    public static FontResult create(Context context) {
        throw new UnsupportedOperationException("no downloadable emoji font");
    }

    public static Set<int[]> intArraySet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }
}
