/*
 * A HeadNode marked as a NodeMarker that always reports itself terminal and returns itself from
 * asSelf.
 */
package unnamed;

public final class SentinelNode extends HeadNode implements NodeMarker {
  @Override
  public final boolean isTerminal() {
    return true;
  }

  @Override
  public final SentinelNode asSelf() {
    return this;
  }

  @Override
  public final String toString() {
    return super.toString();
  }
}
