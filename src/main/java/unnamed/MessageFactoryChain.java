/*
 * Combines several message factories: a type is supported when any factory supports it, and
 * messageInfoFor asks the first supporting factory in array order, throwing
 * UnsupportedOperationException when none does, including for an empty array.
 */
package unnamed;

public final class MessageFactoryChain implements MessageFactory {
   public MessageFactory[] factories;

   @Override
   public final MessageInfo messageInfoFor(Class messageType) {
      for (MessageFactory f : this.factories) {
         if (f.isSupported(messageType)) {
            return f.messageInfoFor(messageType);
         }
      }

      throw new UnsupportedOperationException("No factory is available for message type: ".concat(messageType.getName()));
   }

   @Override
   public final boolean isSupported(Class messageType) {
      MessageFactory[] factories = this.factories;
      for (MessageFactory f : factories) {
         if (f.isSupported(messageType)) {
            return true;
         }
      }

      return false;
   }
}
