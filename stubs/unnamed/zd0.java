// Stand-in for kotlin's SynchronizedLazyImpl (by lazy; obfuscated name): a() and get() = value.
package unnamed;

public final class zd0 {
    private mo initializer;
    private Object value;

    public zd0(mo initializer) {
        this.initializer = initializer;
    }

    public synchronized Object a() {
        if (initializer != null) {
            value = initializer.a();
            initializer = null;
        }
        return value;
    }

    public Object get() {
        return a();
    }
}
