package unnamed;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    /** The reference itself; a null one throws NullPointerException. */
    public static <T> T notNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
