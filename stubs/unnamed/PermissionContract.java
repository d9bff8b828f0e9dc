// Stand-in for AndroidX's ActivityResultContracts.RequestPermission, as RequestPermissionContract.
package unnamed;

public class PermissionContract extends RequestPermissionContract {
    public PermissionContract(byte kind) {
        super(kind);
    }
}
