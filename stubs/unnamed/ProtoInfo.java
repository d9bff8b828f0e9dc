// Stand-in for protobuf-lite's RawMessageInfo; unreachable from the app's jobs: declaration only.
package unnamed;

public class ProtoInfo {
    public int flags;
    public String text;
    public Object[] objects;
    public DefaultMessage defaultInstance;

    public ProtoInfo(Object defaultInstance, String info, Object objects) {
    }

    public int getSyntax() {
        throw new UnsupportedOperationException();
    }
}
