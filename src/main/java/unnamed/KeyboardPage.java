/*
 * Names the three keyboard pages: letters and two symbol pages.
 */
package unnamed;

public enum KeyboardPage {
  LETTERS,
  SYM1,
  SYM2,
}
