package unnamed;

import android.content.ContentValues;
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
        // An empty name shows an inline error and keeps the dialog open, and nothing is written.
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            nameInput.setError(fragment.getString(R.string.complete_section_name));
        } else {
            ContentValues values = new ContentValues();
            values.put("category", nameInput.getText().toString());
            // Updates only the row whose id came in the dialog arguments, added as the last path
            // segment.
            fragment.getActivity().getContentResolver().update(CategoriesTable.CONTENT_URI.buildUpon().appendPath(args.getString("id")).build(),
                    values, null, null);
            fragment.dismiss();
        }
    }
}
