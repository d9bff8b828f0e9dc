/*
 * Lite protocol message with one int and two boolean fields. The static block creates and
 * registers its single default instance. newMessage answers framework requests by code with a flag
 * byte, the message info, a new instance, a builder wrapper or the default instance.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage {
	private static final ProtoMessage DEFAULT_INSTANCE;
	// fields are bound by name through the message info
	private int zzd;
	private boolean zze;
	private boolean zzf;

	static {
		ProtoMessage instance = new ProtoMessage();
		DEFAULT_INSTANCE = instance;
		LiteMessage.registerDefaultInstance(ProtoMessage.class, instance);
	}

	@Override
	public final Object newMessage(int i) {
		// Codes 1, 3, 4, 5 and 6 are handled. Code 2 and all others reach throw null, which raises
		// NullPointerException.
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2:
				return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
			case 3:
				return new ProtoMessage();
			case 4:
				return new MessageWrapper(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}
}
