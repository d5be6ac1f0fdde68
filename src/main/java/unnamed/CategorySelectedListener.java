/*
 * Opens the section list, marked as coming from setup, when the category spinner lands on its last
 * entry, which SetupBusinessFragment fills with the edit-sections entry.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sellaza.SectionListActivity;

final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    final SetupBusinessFragment fragment;
    int selectionCount = 0;

    CategorySelectedListener(SetupBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The counter lets the first selection through without opening anything, such as the one
        // the spinner reports on its first layout.
        if (pos == parent.getCount() - 1 && selectionCount > 0) {
            Intent intent = new Intent(fragment.getActivity(), SectionListActivity.class);
            intent.putExtra("from_setup", true);
            fragment.getActivity().startActivityForResult(intent, 2000);
        }
        selectionCount += 1;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
