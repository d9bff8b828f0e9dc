/*
 * A message class with one shared default instance, registered with ProtoMessageBase when the
 * class loads. dynamicMethod answers the runtime with that instance, fresh instances, a wrapper
 * and schema info.
 */
package unnamed;

public final class GeneratedProtoMessage extends ProtoMessageBase {
    private static final GeneratedProtoMessage defaultInstance = new GeneratedProtoMessage();
    private int bits;
    private int version;
    private ProtoList items = ProtoListImpl.EMPTY;
    private String label = "";

    static {
        ProtoMessageBase.registerDefaultInstance(GeneratedProtoMessage.class, defaultInstance);
    }

    // Answers the message runtime's requests by operation code.
    @Override
    public final Object dynamicMethod(int flag) {
        // Codes are shifted by one: flag 1 gives byte 1, 3 the ProtoInfo, 4 a new message, 5 a
        // MessageWrapper and 6 the default; flag 2 and any other code reach default and throw a
        // NullPointerException.
        switch (flag - 1)
        {
            default:
                throw null;
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoInfo(
                        defaultInstance,
                        "",
                        new Object[]{"", "", "", ""});
            case 3:
                return new GeneratedProtoMessage();
            case 4:
                return new MessageWrapper(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }
}
