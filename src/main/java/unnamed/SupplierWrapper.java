/*
 * Returns a fixed object supplied at construction on every get call.
 */
package unnamed;

public final class SupplierWrapper implements ValueSource {
   public final Object filename;

   public SupplierWrapper(Object filename) {
      this.filename = filename;
   }

   @Override
   public Object get() {
      return this.filename;
   }
}
