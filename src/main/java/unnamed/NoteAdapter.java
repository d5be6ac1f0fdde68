/*
 * Backs the note dialog's list with one editable note per unit of the order entity's quantity. The
 * notes array starts as the entity's own array when it has one. NoteEditorActionListener writes
 * into it, and the dialog assigns it back to the entity on confirm. currentPos marks the single
 * row shown in edit mode, or -1 for none.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.sellaza.R;

final class NoteAdapter extends BaseAdapter {
    final NoteAttachmentDialog dialog;
    /**
     * Set by the dialog on a row click, and reset to -1 by the editor listener after Done.
     */
    int currentPos = -1;
    String[] notes;

    @Override
    public final Object getItem(int position) {
        return this.notes[position];
    }

    public NoteAdapter(NoteAttachmentDialog noteAttachmentDialog) {
        this.dialog = noteAttachmentDialog;
        if (noteAttachmentDialog.entity.notes == null) {
            // Without saved notes, the array starts with one null slot per unit, and the loop
            // below fills these slots.
            this.notes = new String[noteAttachmentDialog.entity.quantity];
        } else {
            this.notes = noteAttachmentDialog.entity.notes;
        }
        // One row per unit even when trailing empty notes were dropped on load, and no null slot,
        // which would be saved as the text "null".
        if (this.notes.length < noteAttachmentDialog.entity.quantity) {
            // copyOf pads with nulls: 2 notes for a quantity of 3 give length 3, with a null third
            // slot. A longer array is left as it is and yields more rows than units.
            this.notes = java.util.Arrays.copyOf(this.notes, noteAttachmentDialog.entity.quantity);
        }
        for (int i = 0; i < this.notes.length; i++) {
            if (this.notes[i] == null) this.notes[i] = "";
        }
    }

    @Override
    public final int getCount() {
        return this.notes.length;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = this.dialog.getActivity().getLayoutInflater().inflate(R.layout.note_attachment_item, null);
        }
        // Rows are numbered from 1 for display, and the same number goes into the placeholder
        // text.
        String number = String.valueOf(position + 1);
        ((TextView)row.findViewById(R.id.textPos)).setText(number);
        TextView noteText = (TextView)row.findViewById(R.id.textDescription);
        TextView placeholderText = (TextView)row.findViewById(R.id.textNoteDesc);
        View placeholder = row.findViewById(R.id.textNote);
        EditText editText = (EditText)row.findViewById(R.id.editNote);
        // The editing row shows only the EditText. Other rows show the note text, or a placeholder
        // with the row number when the note is empty.
        if (this.currentPos == position) {
            placeholder.setVisibility(View.GONE);
            noteText.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(this.notes[position])) {
                placeholder.setVisibility(View.GONE);
                noteText.setVisibility(View.VISIBLE);
                noteText.setText(this.notes[position]);
            } else {
                placeholderText.setText(this.dialog.getString(R.string.no_note_desc, number));
                placeholder.setVisibility(View.VISIBLE);
                noteText.setVisibility(View.GONE);
            }
            editText.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, since a recycled row can now stand for a different
        // position.
        editText.setOnEditorActionListener(new NoteEditorActionListener(this, editText, position));
        editText.setText(this.notes[position]);
        return row;
    }
}
