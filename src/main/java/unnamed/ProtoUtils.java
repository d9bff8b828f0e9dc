/*
 * Static helpers for lite protocol messages. It holds a UTF-8 charset and a shared empty byte
 * array built once, a null check reported through BillingLog2, a long hash that folds the high
 * half into the low half, and a merge of two messages into a newly built one.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtoUtils {
	public static final Charset UTF_8;
	public static final byte[] EMPTY_BYTES;

	static {
		UTF_8 = Charset.forName("UTF-8");
		Charset.forName("ISO-8859-1");
		byte[] emptyBytes = new byte[0];
		EMPTY_BYTES = emptyBytes;
		ByteBuffer.wrap(emptyBytes);
		// size check on the empty buffer; never true
		if (0 + 0 > Integer.MAX_VALUE) {
			try {
				throw ProtocolDataException.create();
			} catch (ProtocolDataException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	public static void checkNotNull(Object object, String str) {
		if (object == null) {
			BillingLog2.reportNull(str);
		}
	}

	public static int hashLong(long value) {
		// Example: 0x100000002 shifts to 1, and the xor keeps low bits 2 ^ 1 = 3.
		return (int) (value ^ (value >>> 32));
	}

	public static ListHolder mergeFrom2(Object x, Object y) {
		ListHolder message = (ListHolder) (BaseMessage) x;
		// Code 5 asks for a builder, which is first filled from x, so that y's fields are then
		// merged over x's.
		MessageBuilder builder = (MessageBuilder) message.dynamicMethod(5);
		builder.mergeFrom(message);
		BaseMessage other = (BaseMessage) y;
		if (builder.defaultInstance.getClass().isInstance(other)) {
			builder.mergeFrom((ListHolder) other);
			return builder.build();
		}
		// When y is of another type, the error is reported and null is returned.
		BillingLog2.reportError("mergeFrom(MessageLite) can only merge messages of the same type.");
		return null;
	}
}
