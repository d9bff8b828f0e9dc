// Stand-in for a Play services internal (account accessor binder interface); unreachable from the app's jobs: declaration only.
package unnamed;

import android.accounts.Account;
import android.os.RemoteException;

public interface AccountAccessor {
    Account getAccount() throws RemoteException;
}
