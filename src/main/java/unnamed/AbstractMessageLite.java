/*
 * Declares the serialization contract for messages: subclasses compute their own size and write
 * themselves out, while serializedSize asks a SchemaSerializer for the size and reuses that answer
 * on later calls.
 */
package unnamed;

import java.io.IOException;

/**
 * Base message type; caches the serialized size in memoizedSerializedSize
 * (-1 until computed).
 */
public abstract class AbstractMessageLite {
  protected int memoizedHashCode;

  public abstract int computeSerializedSize();

  public abstract void writeTo(CodedOutput output) throws IOException;

  public final int serializedSize(SchemaSerializer schema) {
    // Works only when the instance is a ListHolder; any other subclass throws ClassCastException
    // here.
    ListHolder generated = (ListHolder)this;
    int cached = generated.memoizedSerializedSize;
    if (cached == -1) {
      int size = schema.getSerializedSize(this);
      generated.memoizedSerializedSize = size;
      return size;
    }
    return cached;
  }
}
