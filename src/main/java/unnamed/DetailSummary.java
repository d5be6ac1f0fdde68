package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;

/**
 * The lines of the orders being paid, with the context their short summary text is built in.
 */
final class DetailSummary extends ContextWrapper {
    ArrayList items;

    DetailSummary(Context context, ArrayList items) {
        super(context);
        this.items = items;
    }
}
