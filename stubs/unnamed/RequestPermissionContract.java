// Stand-in for AndroidX's ActivityResultContracts.RequestPermission: input a permission, result a Boolean.
package unnamed;

public class RequestPermissionContract {
    public final byte kind;

    public RequestPermissionContract(byte kind) {
        this.kind = kind;
    }
}
