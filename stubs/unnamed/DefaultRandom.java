// Stand-in for kotlin.random.Random.Default (type only).
package unnamed;

public final class DefaultRandom {
}
