package unnamed;

/**
 * Wraps an int mode. MODE_ONE to MODE_THREE hold 1, 2 and 3.
 */
public final class ListMode {

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;

    public int mode;

    public ListMode(int mode) {
        this.mode = mode;
    }
}
