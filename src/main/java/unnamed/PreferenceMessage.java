/*
 * Message with a config and a timestamp, each recording its presence in a bit field. dynamicMethod
 * serves the base class's generic operations: default instance, builder, new instance, schema info
 * and an initialization flag.
 */
package unnamed;

public final class PreferenceMessage extends ProtoMessageBase {
   private static final PreferenceMessage DEFAULT_INSTANCE;
   private int bitField;
   private Config config;
   private long timestamp;

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      // The request number is shifted down by one, so 5 lands on case 4 and returns a builder.
      switch (methodToInvoke - 1) {
         case 0:
            return (byte)1;
         case 2:
            Object[] objects = new Object[]{"", "", ""};
            String info = "";
            return new ProtoInfo(DEFAULT_INSTANCE, info, objects);
         case 3:
            return new PreferenceMessage();
         case 4:
            return new PreferenceBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

   public static PreferenceBuilder newBuilder() {
      return (PreferenceBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static void setConfig(PreferenceMessage message, Config value) {
      message.config = value;
      // Bit 1 marks config as set; setTimestamp uses bit 2.
      message.bitField |= 1;
   }

   public static void setTimestamp(PreferenceMessage message, long value) {
      message.bitField |= 2;
      message.timestamp = value;
   }

   static {
      // The default instance is registered with the base class at class load, so lookups by class
      // find it.
      PreferenceMessage instance = new PreferenceMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefaultInstance(PreferenceMessage.class, instance);
   }
}
