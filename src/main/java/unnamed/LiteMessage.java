/*
 * Message type holding a bit field and one int number. It registers its shared default instance
 * with GeneratedMessage when the class loads, and answers dispatchMethod requests by numeric code.
 */
package unnamed;

public class LiteMessage extends GeneratedMessage {
    private int bitField0;
    private int number;
    private static final LiteMessage defaultInstance = new LiteMessage();

    static {
        GeneratedMessage.registerDefaultInstance(LiteMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatchMethod(int arg0) {
        Object objects;
        // Codes are shifted down by one. Code 1 yields byte 1, 3 the ProtoInfo, 4 a fresh
        // instance, 5 a MessageWrapper and 6 the default instance; any other code reaches throw
        // null, which throws NullPointerException.
        switch (arg0 - 1) {
            case 0: {
                return Byte.valueOf((byte) 1);
            }
            case 2: {
                objects = new Object[]{"", "", ProtoFields.DEFAULT_FIELD};
                return new ProtoInfo(LiteMessage.defaultInstance, "", objects);
            }
            case 3: {
                return new LiteMessage();
            }
            case 4: {
                return new MessageWrapper(LiteMessage.defaultInstance);
            }
            case 5: {
                return LiteMessage.defaultInstance;
            }
        }
        throw null;
    }
}
