package unnamed;

/** A "me" check that found a session, guest or account. */
public final class SignedIn implements MeResult {
    public final UserState state;

    public SignedIn(UserState state) {
        this.state = state;
    }
}
