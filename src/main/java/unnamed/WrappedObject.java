/*
 * Holds an object together with the IObjectWrapper interface name passed to RemoteWrapper.
 */
package unnamed;

public final class WrappedObject extends RemoteWrapper {
   public final Object wrapped;

   public WrappedObject(Object obj) {
      super("com.google.android.gms.dynamic.IObjectWrapper");
      this.wrapped = obj;
   }
}
