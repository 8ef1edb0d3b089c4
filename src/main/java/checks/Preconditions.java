package checks;

public final class Preconditions {
    /**
     * Throws a NullPointerException naming the value when it is null.
     */
    public static void checkNotNullValue(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
