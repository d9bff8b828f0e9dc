/*
 * Holds a network type and a mobile subtype as a value. Equality compares both fields, and two
 * null fields count as equal. The hash is built from the same two fields, so instances that are
 * equal also hash the same.
 */
package unnamed;

public final class AutoValue_NetworkConnectionInfo extends NetworkConnectionInfo
{
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public AutoValue_NetworkConnectionInfo(final NetworkType networkType, final MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof NetworkConnectionInfo && ((this.networkType == null) ? (((AutoValue_NetworkConnectionInfo)o).networkType == null) : this.networkType.equals(((AutoValue_NetworkConnectionInfo)o).networkType)) && ((this.mobileSubtype == null) ? (((AutoValue_NetworkConnectionInfo)o).mobileSubtype == null) : this.mobileSubtype.equals(((AutoValue_NetworkConnectionInfo)o).mobileSubtype)));
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if (this.networkType == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.networkType.hashCode();
        }
        int hashCode2 = 0;
        if (this.mobileSubtype != null) {
            hashCode2 = this.mobileSubtype.hashCode();
        }
        // A null field hashes as 0. The first hash is XORed with 0xF4243, multiplied by 1000003,
        // then XORed with the second hash, so swapping the two fields usually changes the result.
        return (hashCode ^ 0xF4243) * 1000003 ^ hashCode2;
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
