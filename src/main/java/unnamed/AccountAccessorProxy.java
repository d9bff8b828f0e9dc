/*
 * Client-side Binder proxy that fetches an Account from a remote object. getAccount writes the
 * interface token, sends transaction code 2, rethrows any exception the remote side wrote into the
 * reply, and then reads the Account out of the reply parcel.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AccountAccessorProxy implements AccountAccessor, IInterface {
	public final IBinder remote;

	public AccountAccessorProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final Account getAccount() throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken("com.google.android.gms.common.internal.IAccountAccessor");
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(2, data, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			// The reply is recycled here because the recycle after reading is never reached on
			// this path.
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		Account account = (Account) ParcelUtils.readParcelable(reply, Account.CREATOR);
		reply.recycle();
		return account;
	}

	@Override // android.os.IInterface
	public final IBinder asBinder() {
		return remote;
	}
}
