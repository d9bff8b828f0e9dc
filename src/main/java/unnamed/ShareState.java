package unnamed;

/** The copy of the last shared image, kept for the keyboard's next command. */
public final class ShareState {
    public static volatile String pendingImagePath;

    private ShareState() {
    }
}
