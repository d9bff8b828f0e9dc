// Stand-in for a protobuf-lite internal (GeneratedMessageLite); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class GeneratedMessage implements BillingPurchaseInfo, FlagMessage, Config {
    /**
     * Empty here, whereas protobuf-lite's version records the instance in its default-instance map
     * under the class.
     */
    public static void registerDefaultInstance(Class type, Object instance) {
    }

    public static boolean isInitialized(GeneratedMessage message, boolean memoize) {
        throw new UnsupportedOperationException();
    }

    public Object dispatchMethod(int method) {
        throw new UnsupportedOperationException();
    }

    public Object newMessage(int method) {
        throw new UnsupportedOperationException();
    }

    public boolean isMutable() {
        throw new UnsupportedOperationException();
    }

    public Object dynamicMethod(int method) {
        throw new UnsupportedOperationException();
    }

    public void markImmutable() {
        throw new UnsupportedOperationException();
    }
}
