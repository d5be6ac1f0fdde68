package unnamed;

/** Column names shared by the app tables: the soft-delete flag, the position and the spare text column. */
public final class CommonColumns {
    /** 1 when the row is deleted (item, category). */
    public static final String DELETED = "deleted";
    /** Position in a list; -1 once the row is deleted. */
    public static final String POSITION = "position";
    public static final String EXTRA = "extra";

    private CommonColumns() {
    }
}
