package unnamed;

/** One style entry (dictation or commands): its instruction text and whether it is on. */
public final class CommandItem {
    public String text = "";
    public boolean enabled;
}
