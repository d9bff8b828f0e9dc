package unnamed;

/** A "me" check that did not yield an account: a passing failure, or no valid session (HTTP 401). */
public enum MeStatus implements MeResult {
    TRANSIENT,
    UNAUTHORIZED
}
