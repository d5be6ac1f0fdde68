package unnamed;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.sellaza.R;

/**
 * Class to handle the logic for the creation of a dialog used for when the user
 * is asked to rename a given category.
 */
public final class EditDialogFragment extends DialogFragment {

    /**
     * Creates the dialog, making sure the passed arguments contain the needed
     * parameters.
     * 
     * @param args
     *            The arguments to pass to this fragment.
     * @return EditDialogFragment
     */
    public static EditDialogFragment newInstance(Bundle args) {
        EditDialogFragment fragment = new EditDialogFragment();

        // Both keys are required, so a missing one fails here at creation rather than in
        // onCreateView. A null args throws on containsKey.
        if (!args.containsKey("section_name") || !args.containsKey("id")) {
            throw new RuntimeException(String.format(
                    "Add %s and %s parameters to the fragment", "section_name",
                    "id"));
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the dialog without a title and fills it with the current name.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        // requestFeature must precede adding content to the window, which onCreateView does before
        // the dialog content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.edit_dialog, container, false);
        
        ((TextView)view.findViewById(android.R.id.title)).setText(R.string.app_name);

        final EditText editText = (EditText) view.findViewById(R.id.editCategory);
        // The field is prefilled with the current name from "section_name".
        editText.setText(args.getString("section_name"));

        view.findViewById(R.id.button_cancel).setOnClickListener(
                new DialogDismissListener(this));
        // The save listener receives the field and the arguments, which carry "id".
        view.findViewById(R.id.button_confirm).setOnClickListener(
                new SectionNameSaveListener(this, editText, args));
        return view;
    }
}
