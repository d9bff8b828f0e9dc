/*
 * Writes an int type and a list to a Parcel as a header-framed record, with field 1 holding the
 * int and field 2 the list. CREATOR rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableIdList extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableIdList> CREATOR = new ParcelCreator((byte) 12);
    public final int type;
    public List items;

    public ParcelableIdList(int i, List items) {
        this.type = i;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int t = EventBus.beginHeader(parcel, 20293);
        // Declares a 4-byte field, matching the single writeInt that follows.
        EventBus.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.type);
        EventBus.writeList(parcel, 2, this.items);
        // Closes the record using the position returned by beginHeader.
        EventBus.endHeader(parcel, t);
    }
}
