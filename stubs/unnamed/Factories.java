// Stand-in for a protobuf-lite internal (default message info factory); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class Factories {
    public static MessageFactory DEFAULT_FACTORY;
}
