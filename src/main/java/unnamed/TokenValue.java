/*
 * Wraps a string with value equality, and equals, hashCode and toString all delegate to that
 * string. A null value makes hashCode throw, and so does equals against another TokenValue.
 */
package unnamed;

public final class TokenValue {
    public final String value;

    public TokenValue(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof TokenValue) {
            String otherValue = ((TokenValue)other).value;
            return this.value.equals(otherValue);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
