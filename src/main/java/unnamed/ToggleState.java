package unnamed;

public final class ToggleState {
    public boolean adaptLetters;
    public boolean guessLetters;
    public Boolean copyPaste;
}
