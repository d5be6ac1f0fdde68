package unnamed;

/**
 * Posted after a tax or discount was inserted, updated or deleted. MODE_INSERTED to MODE_DELETED
 * hold 1, 2 and 3.
 */
public final class ListMode {

    public static int MODE_INSERTED = 1;
    public static int MODE_UPDATED = 2;
    public static int MODE_DELETED = 3;

    public int mode;

    public ListMode(int mode) {
        this.mode = mode;
    }
}
