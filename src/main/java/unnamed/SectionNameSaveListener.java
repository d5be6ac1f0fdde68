/*
 * Saves a renamed section from the edit dialog. It rejects an empty name, renames the category row
 * given by the id argument, then moves every item filed under the old name to the new one and
 * closes the dialog.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sellaza.R;

final class SectionNameSaveListener implements View.OnClickListener {
    final EditDialogFragment fragment;
    final EditText nameInput;
    final Bundle args;

    SectionNameSaveListener(EditDialogFragment fragment, EditText nameInput, Bundle args) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.args = args;
    }

    @Override
    public final void onClick(View v) {
        // An empty name sets an error and leaves the dialog open.
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            nameInput.setError(fragment.getString(R.string.complete_section_name));
        } else {
            ContentValues values = new ContentValues();
            values.put("category", nameInput.getText().toString());
            // The row is addressed by appending the id argument, for example 5, as the last path
            // segment of the categories address.
            fragment.getActivity().getContentResolver().update(CategoriesTable.CONTENT_URI.buildUpon().appendPath(args.getString("id")).build(),
                    values, null, null);
            // Items name their section, so they follow it to the new name.
            ContentResolver resolver = fragment.getActivity().getContentResolver();
            // Items are matched by the old name from the section_name argument, so that argument
            // must equal the stored name exactly.
            Cursor items = resolver.query(ItemContract.CONTENT_URI, new String[]{"_id"}, "category=?",
                    new String[]{args.getString("section_name")}, null);
            ContentValues itemValues = new ContentValues();
            itemValues.put("category", nameInput.getText().toString());
            while (items.moveToNext()) {
                // Each item is updated through its own id address, one update per matching row.
                resolver.update(ItemContract.CONTENT_URI.buildUpon().appendPath(items.getString(0)).build(),
                        itemValues, null, null);
            }
            items.close();
            fragment.dismiss();
        }
    }
}
