/*
 * Item click listener that the cherry-pick fragment sets on its item list. It keeps the fragment
 * but leaves clicks unhandled, because the checkboxes drive selection through onCheckedChanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class CherryPickItemClickListener implements AdapterView.OnItemClickListener {

    final TaxCherryPickFragment fragment;

    CherryPickItemClickListener(TaxCherryPickFragment fragment) {
        this.fragment = fragment;
    }

    // Row clicks do nothing
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
