package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Parcelable request carrying a request code, an account, session flags and a Google sign-in
 * account, written as numbered fields 1 to 4.
 */
public final class SignInAccountRequest extends BaseParcelable {
    /**
     * CREATOR is a ParcelCreator selected by kind 18.
     */
    public static final Parcelable.Creator<SignInAccountRequest> CREATOR = new ParcelCreator((byte) 18);
    public final int requestCode;
    public final Account account;
    public final int sessionFlags;
    public final GoogleSignInAccount signInAccount;

    public SignInAccountRequest(int requestCode, Account account, int sessionFlags, GoogleSignInAccount signInAccount) {
        this.requestCode = requestCode;
        this.account = account;
        this.sessionFlags = sessionFlags;
        this.signInAccount = signInAccount;
    }

    public final void writeToParcel(Parcel out, int flags) {
        // The returned start position goes to finishObjectHeader, so every field must be written
        // between the two calls.
        int headerStart = EventBus.beginObjectHeader(out, 20293);
        // Each int gets a header with its field number and 4 before its value; the parcelables are
        // written with field numbers 2 and 4.
        EventBus.writeHeader(out, 1, 4);
        out.writeInt(this.requestCode);
        EventBus.writeParcelable(out, 2, this.account, flags);
        EventBus.writeHeader(out, 3, 4);
        out.writeInt(this.sessionFlags);
        EventBus.writeParcelable(out, 4, this.signInAccount, flags);
        EventBus.finishObjectHeader(out, headerStart);
    }
}
