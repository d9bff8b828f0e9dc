package unnamed;

/** Outcome of the server's "me" check: {@link SignedIn} or one of the {@link MeStatus} values. */
public interface MeResult {
}
