/*
 * A single-method test of whether an ImeRequest matches.
 */
package unnamed;

public interface TokenMatcher {
  boolean matches(ImeRequest req);
}
