// Stand-in for kotlin.Triple (a name and two resource ids).
package unnamed;

public final class ValueTriple {
    public final Object first;
    public final Integer second;
    public final Integer third;

    public ValueTriple(Object first, Integer second, Integer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
