/*
 * Plain mutable holder for three style options; keepVocab may be null.
 */
package unnamed;

public final class ToggleState {
    public boolean oneParagraph;
    public boolean noFullStopBeforeConj;
    public Boolean keepVocab;
}
