// Stand-in for a Firebase encoders internal (protobuf field tag); unreachable from the app's jobs: declaration only.
package unnamed;

public final class FieldTagImpl {
    public FieldTagImpl(int tag) {
    }
}
