/*
 * Pairs a fixed ConnectionInfo owner with a mutable Transport session that starts as null.
 */
package unnamed;

public final class SessionHolder {
    public Transport session;

    public final ConnectionInfo owner;

    public SessionHolder(ConnectionInfo owner) {
        this.owner = owner;
    }
}
