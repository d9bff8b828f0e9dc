/*
 * A mutable offset, count and label that copies itself into a new PageInfo.
 */
package unnamed;

import java.io.Serializable;

public final class PageRecord
{
    public int count;
    public Serializable label;
    public int offset;

    public PageInfo toInfo() {
        final PageInfo info = new PageInfo();
        info.offset = this.offset;
        info.count = this.count;
        // The label must be a String or null, or this throws ClassCastException.
        info.label = (String)this.label;
        return info;
    }
}
