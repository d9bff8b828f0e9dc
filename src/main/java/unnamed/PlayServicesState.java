/*
 * Process-wide static state: a success code constant and two atomic flags.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayServicesState {
    public static final int SUCCESS_CODE = 0;
    public static final AtomicBoolean sdkInitialized = new AtomicBoolean();
    public static final AtomicBoolean updateChecked = new AtomicBoolean();
}
