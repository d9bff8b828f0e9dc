/*
 * Encoder that writes an event's privacy context and a product-id-origin field under the two
 * descriptor keys.
 */
package unnamed;

import java.io.IOException;

public final class PrivacyContextEncoder implements Encoder {
    public static final PrivacyContextEncoder INSTANCE = new PrivacyContextEncoder();
    public static final FieldDescriptor PRIVACY_CONTEXT_KEY = FieldDescriptor.of("privacyContext");
    public static final FieldDescriptor PRODUCT_ID_ORIGIN_KEY = FieldDescriptor.of("productIdOrigin");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Event2 event = (Event2) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        // Any event that is not an EventImpl fails with ClassCastException at this cast.
        EventImpl encode = (EventImpl) event;
      encoderContext.add(PRIVACY_CONTEXT_KEY,encode.privacyContext);
        // The origin field always gets the EventType.EVENT_OVERRIDE constant rather than a value
        // from the event.
        encoderContext.add(PRODUCT_ID_ORIGIN_KEY,(EventType.EVENT_OVERRIDE));
    }
}
