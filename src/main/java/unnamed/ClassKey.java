/*
 * Pairs a marker class with a type class to form a hashable key, equal only when both parts match,
 * with UndefinedMarker standing for no marker.
 */
package unnamed;

public final class ClassKey {
   public final Class marker;
   public final Class type;

   public ClassKey(Class marker, Class type) {
      this.marker = marker;
      this.type = type;
   }

   @Override
   public final int hashCode() {
      Class marker = this.marker;
      // Combines both hashes; for example, marker hash 7 and type hash 3 give 7 + 3 × 31 = 100.
      // Both fields must be non-null.
      return marker.hashCode() + this.type.hashCode() * 31;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && ClassKey.class == other.getClass()) {
         ClassKey key = (ClassKey) other;
         return this.type.equals(key.type) && this.marker.equals(key.marker);
      } else {
         return false;
      }
   }

   @Override
   public final String toString() {
      Class type = this.type;
      Class marker = this.marker;
      // A key without a marker prints as the bare type name, and any other as "@marker type".
      if (marker == UndefinedMarker.class) {
         return type.getName();
      } else {
         return "@" + marker.getName() + " " + type.getName();
      }
   }

   // Key for a type that carries no marker.
   public static ClassKey of(Class javaClass) {
      return new ClassKey(UndefinedMarker.class, javaClass);
   }
}
