/*
 * Immutable value holding an authentication outcome: success flag, optional error text, whether
 * verification is required, and the email address. equals, hashCode and toString all cover the
 * same four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AuthResult {
   public final boolean ok;
   public final String error;
   public final boolean requiresVerification;
   public final String email;

   /**
    * Parameter order (error, email, ok, requiresVerification) differs from the field order, so
    * callers must pass the strings first.
    */
   public AuthResult(String error, String email, boolean ok, boolean requiresVerification) {
      this.ok = ok;
      this.error = error;
      this.requiresVerification = requiresVerification;
      this.email = email;
   }

   @Override
   public final boolean equals(Object other) {
      // error and email may be null; Intrinsics.areEqual treats two nulls as equal.
      if(this == other) {
         return true;
      } else if(!(other instanceof AuthResult)) {
         return false;
      } else {
         AuthResult that = (AuthResult)other;
         if(this.ok != that.ok) {
            return false;
         } else if(!Intrinsics.areEqual(this.error, that.error)) {
            return false;
         } else if(this.requiresVerification != that.requiresVerification) {
            return false;
         } else {
            return Intrinsics.areEqual(this.email, that.email);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The fields are folded in the order ok, error, requiresVerification, email with multiplier
      // 31, and null strings contribute 0. This keeps the hash consistent with equals.
      int result = Boolean.hashCode(this.ok) * 31;
      String error = this.error;
      return (((result + (error != null?error.hashCode():0)) * 31 + Boolean.hashCode(this.requiresVerification)) * 31 + (this.email != null?this.email.hashCode():0));
   }

   @Override
   public final String toString() {
      return "AuthResult(ok=" + this.ok + ", error=" + this.error + ", requiresVerification=" + this.requiresVerification + ", email=" + this.email + ")";
   }
}
