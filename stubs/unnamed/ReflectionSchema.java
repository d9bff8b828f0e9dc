// Stand-in for protobuf-lite's reflective MessageSchema; unreachable from the app's jobs: declaration only.
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public class ReflectionSchema extends MessageSchema {
    public static int[] EMPTY_INTS;
    public static Unsafe UNSAFE;

    /**
     * Every argument is dropped here, but protobuf-lite's schema constructor stores them.
     */
    public ReflectionSchema(int[] buffer, Object[] objects, int minNumber, int maxNumber, DefaultMessage defaultInstance,
            int[] intArray, int checkInitCount, int repeatedStart, MessageFactory factory, SkuFlag extension) {
    }

    public static Field findField(Class type, String name) {
        throw new UnsupportedOperationException();
    }
}
