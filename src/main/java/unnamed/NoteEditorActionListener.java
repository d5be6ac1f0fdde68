/*
 * Handles the editor action of a note row. On Done it stores the text in the adapter's notes at
 * currentPos, hides the soft keyboard, unchecks the row and leaves edit mode. It returns true for
 * every action, so the editor's default handling never runs.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class NoteEditorActionListener
        implements TextView.OnEditorActionListener {
    final NoteAdapter adapter;
    final EditText editText;
    final int position;

    NoteEditorActionListener(NoteAdapter noteAdapter, EditText editText, int position) {
        this.adapter = noteAdapter;
        this.editText = editText;
        this.position = position;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String note = textView.getText().toString();
            // Writes at currentPos rather than this listener's position. Only the row at
            // currentPos shows its editor.
            this.adapter.notes[this.adapter.currentPos] = note;
            ((InputMethodManager)this.adapter.dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
            this.adapter.dialog.listView.setItemChecked(this.position, false);
            // -1 means no row is in edit mode, so every row redraws as text or placeholder.
            this.adapter.currentPos = -1;
        }
        return true;
    }
}
