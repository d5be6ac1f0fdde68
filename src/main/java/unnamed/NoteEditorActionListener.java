package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class NoteEditorActionListener
        implements TextView.OnEditorActionListener {
    final NoteAdapter adapter;
    final EditText editText;
    final int position;

    NoteEditorActionListener(NoteAdapter noteAdapter, EditText editText, int n) {
        this.adapter = noteAdapter;
        this.editText = editText;
        this.position = n;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        // Only IME_ACTION_DONE commits. The text goes into the slot at currentPos.
        if (n == 6) {
            String string = textView.getText().toString();
            (new Object[1])[0] = string + " mCurrentPos: " + this.adapter.currentPos;
            this.adapter.notes[this.adapter.currentPos] = string;
            ((InputMethodManager)this.adapter.dialog.getActivity().getSystemService("input_method"))
                    .hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
            // Unchecks the row and clears currentPos, so no row stays in edit mode after the
            // keyboard hides.
            this.adapter.dialog.listView.setItemChecked(this.position, false);
            this.adapter.currentPos = -1;
        }
        // Every editor action is consumed, including those that commit nothing.
        return true;
    }
}
