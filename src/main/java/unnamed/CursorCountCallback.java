/*
 * Shows the row count of a loaded cursor in the business profile's tax or discount label. The
 * count is formatted with MessageFormat into the active_p string, and the cursor is closed
 * afterwards.
 */
package unnamed;

import android.content.res.Resources;
import android.database.Cursor;

import com.sellaza.R;
import com.sellaza.fragment.ProfileBusinessFragment;

import java.text.MessageFormat;

public final class CursorCountCallback implements CursorCallback {

    final ProfileBusinessFragment fragment;

    public CursorCountCallback(final ProfileBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCursorLoaded(final int id, final Cursor cursor) {
        final Resources res = fragment.getResources();
        final int count = cursor.getCount();
        // MessageFormat formats the int with locale grouping, so a count of 1200 becomes "1,200"
        // in an English locale.
        final String countText = MessageFormat.format(res.getText(R.string.active_p).toString(),
                count);

        // id 1 (taxes) updates the tax label and id 2 (discounts) the discount label; any other id
        // changes nothing.
        if (id == 1) {
            ProfileBusinessFragment.getTaxCount(fragment).setText(countText);
        } else if (id == 2) {
            ProfileBusinessFragment.getDiscountCount(fragment).setText(countText);
        }
        // The cursor is closed for every id, including ones that update no label.
        cursor.close();
    }
}
