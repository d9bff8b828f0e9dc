/*
 * Immutable holder for the account fields of the server's "me" reply, passed around as one value.
 * Minutes used are measured against capMin, and commands used against cmdCap. Both caps are boxed
 * Integers so that null can mean no limit, while the used counts are plain ints that always have a
 * value.
 */
package unnamed;

/** The account as the server's "me" call reports it. A null cap means unlimited. */
public final class UserState {
    public final String email;
    public final String displayName;
    public final String plan;
    public final String planLabel;
    public final int usedMin;
    public final Integer capMin;
    public final int cmdUsed;
    public final Integer cmdCap;
    public final boolean inTrial;
    /**
     * Kept as the text the server sent; nothing here parses it into a date.
     */
    public final String trialEndsAt;
    public final boolean isAdmin;
    public final boolean hasPassword;
    public final boolean hasGoogle;
    public final boolean isGuest;

    public UserState(String email, String displayName, String plan, String planLabel, int usedMin, Integer capMin,
            int cmdUsed, Integer cmdCap, boolean inTrial, String trialEndsAt, boolean isAdmin, boolean hasPassword,
            boolean hasGoogle, boolean isGuest) {
        this.email = email;
        this.displayName = displayName;
        this.plan = plan;
        this.planLabel = planLabel;
        this.usedMin = usedMin;
        this.capMin = capMin;
        this.cmdUsed = cmdUsed;
        this.cmdCap = cmdCap;
        this.inTrial = inTrial;
        this.trialEndsAt = trialEndsAt;
        this.isAdmin = isAdmin;
        this.hasPassword = hasPassword;
        this.hasGoogle = hasGoogle;
        this.isGuest = isGuest;
    }
}
