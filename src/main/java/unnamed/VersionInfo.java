/*
 * A Parcelable value holding a version, two flags, a priority and a limit. It is written as a
 * header-framed parcel with one numbered int per field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionInfo extends BaseParcelable
{
    public static final Parcelable.Creator<VersionInfo> CREATOR;
    public final boolean active;
    public final boolean enabled;
    public final int limit;
    public final int priority;
    public final int version;

    static {
        CREATOR = (Parcelable.Creator)new ParcelCreator((byte)21);
    }

    public VersionInfo(final int version, final boolean enabled, final boolean active, final int priority, final int limit) {
        this.version = version;
        this.enabled = enabled;
        this.active = active;
        this.priority = priority;
        this.limit = limit;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The position returned by beginHeader is passed back to finishHeader, so every field must
        // be written between those two calls.
        final int beginHeader = ParcelHelper.beginHeader(parcel, 20293);
        // Each field is preceded by its id, 1 to 5 in order. Booleans are stored as the ints 1 and
        // 0.
        ParcelHelper.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelHelper.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelHelper.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.active ? 1 : 0);
        ParcelHelper.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.priority);
        ParcelHelper.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.limit);
        ParcelHelper.finishHeader(parcel, beginHeader);
    }
}
