/*
 * Holds static defaults and picks the back dispatcher once, at class load.
 */
package unnamed;

public abstract class DispatcherFactory {
    public static final DefaultPlaceholder DEFAULT_HOLDER = new DefaultPlaceholder();
    public static final DefaultRandom DEFAULT = null;
    public static final BackDispatcher BACK_IMPL;

    static {
        BackDispatcher dispatcher;
        Integer sdkInt = SdkVersion.sdkInt;
        // Only a known SDK level below 34 selects the legacy dispatcher. A null SDK value falls
        // through to the modern one.
        if (sdkInt != null && sdkInt.intValue() < 34) {
            dispatcher = new LegacyBackDispatcher();
        } else {
            dispatcher = new ModernBackDispatcher();
        }

        BACK_IMPL = dispatcher;
    }

    public DispatcherFactory() {
    }

    public DispatcherFactory(int flags) {
    }
}
