/*
 * Unchecked generic cast: a wrong type fails only where the result is used.
 */
package di;

public final class UnsafeCasts {
    private UnsafeCasts() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T unsafeCast(Object delegate) {
        return (T) delegate;
    }
}
