/*
 * Accesses repeated-field lists stored in messages at raw field offsets: merging one message's
 * list into another, freezing a list and obtaining a writable one.
 */
package unnamed;

import java.util.List;

public final class RepeatedFieldSchema extends AbstractSchemaBase {
   @Override
   public final void mergeListAt(ListHolder dst, Object src, long offset) {
      ProtoList dstList = (ProtoList)UnsafeAccess.getObject(offset, dst);
      List srcList = (ProtoList)UnsafeAccess.getObject(offset, src);
      int dstSize = dstList.size();
      int srcSize = srcList.size();
      if (dstSize > 0 && srcSize > 0) {
         if (!((MutableListMarker)dstList).mutable) {
            // Appending needs a writable list; an immutable destination is first copied with room
            // for both, e.g. 2 + 3 = 5.
            dstList = dstList.mutableCopyWithCapacity(srcSize + dstSize);
         }

         dstList.addAll(srcList);
      }

      // An empty destination takes the source list object itself, with no copy.
      UnsafeAccess.putObject(offset, dst, dstSize > 0 ? dstList : srcList);
   }

   @Override
   public final void makeImmutableListAt(long offset, Object message) {
      ProtoList list = (ProtoList)UnsafeAccess.getObject(offset, message);
      ((MutableListMarker)list).mutable = false;
   }

   @Override
   public final List mutableListAt(long offset, Object message) {
      ProtoList list = (ProtoList)UnsafeAccess.getObject(offset, message);
      if (!((MutableListMarker)list).mutable) {
         int size = list.size();
         // An immutable list is replaced by a writable copy sized 10 when empty, or double its
         // size otherwise, and written back into the message.
         list = list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
         UnsafeAccess.putObject(offset, message, list);
      }

      return list;
   }
}
