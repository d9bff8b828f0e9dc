// Stand-in for a Firebase encoders internal (protobuf field annotation type); unreachable from the app's jobs: declaration only.
package unnamed;

public interface FieldTag {
}
