/*
 * Matches a fixed string against a range of the input and records a hit in the shared MatchState
 * flags.
 */
package unnamed;

import android.text.TextUtils;

public final class LiteralNode implements TextMatcher {
   public final byte kind;
   public String text;

   public LiteralNode(String text, byte kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public Object resolve() {
      return this;
   }

   @Override
   public boolean matches(CharSequence input, int start, int end, MatchState matchState) {
      if(TextUtils.equals(input.subSequence(start, end), this.text)) {
         // Keeps the two low flag bits, clears the others and sets bit 4. For example, flags 11
         // becomes (11 & 3) | 4 = 7. Returning false on a match and true otherwise is the contract
         // callers rely on.
         matchState.flags = matchState.flags & 3 | 4;
         return false;
      } else {
         return true;
      }
   }

   @Override
   public String toString() {
      switch(this.kind) {
      case 2:
         // Only kind 2 has a custom form, for example "<abc>".
         return "<" + this.text + ">";
      default:
         return super.toString();
      }
   }

   /**
    * Leaves text null and kind 0.
    */
   public LiteralNode() {
      this.kind = (byte)0;
   }
}
