package unnamed;

import android.text.TextUtils;

/** Builds the pieces of SQL that callers hand to the provider: selections and aggregate projections. */
public final class SelectionBuilder {
    private SelectionBuilder() {
    }

    /** The clauses joined with AND. */
    public static String combine(String... clauses) {
        return TextUtils.join(" AND ", clauses);
    }

    /** From the first argument (inclusive) up to the second (exclusive). */
    public static String dateRange(String column) {
        return column + " >= ? AND " + column + " < ?";
    }

    public static String countAs(String expression, String name) {
        return "count(" + expression + ") as " + name;
    }

    /** The sum of the expression over each group, under the given name. */
    public static String sumAs(String expression, String name) {
        return "sum(" + expression + ") as " + name;
    }
}
