/*
 * Updates TaxDiscountActivity whenever its fragment back stack changes size. At 0 entries, only
 * the list is left: the floating button is shown again with the "new" icon and light base colour,
 * the mode is reset, the selection is cleared and the action bar options are restored. At 1 entry
 * an edit form is open: the button is hidden except on ten-inch tablets, the action bar is set up
 * and any selected entity is shown in the edit fragment. Deeper stacks change nothing.
 */
package unnamed;

import android.app.FragmentManager;

import com.sellaza.R;
import com.sellaza.TaxDiscountActivity;

public final class TaxDiscountBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final TaxDiscountActivity activity;

    public TaxDiscountBackStackListener(TaxDiscountActivity taxDiscountActivity) {
        this.activity = taxDiscountActivity;
    }

    @Override
    public final void onBackStackChanged() {
        int backStackEntryCount = this.activity.getFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            TaxDiscountActivity.getFabButton(this.activity).show();
            TaxDiscountActivity.resetMode(this.activity);
            TaxDiscountActivity.getFabButton(this.activity).setFabDrawable(this.activity.getResources().getDrawable(R.drawable.ic_action_new));
            TaxDiscountActivity.getFabButton(this.activity).setFabColor(this.activity.getResources().getColor(R.color.base_color_light));
            TaxDiscountActivity.clearSelectedEntity(this.activity);
            this.activity.getActionBar().setDisplayOptions(15);
        } else if (backStackEntryCount == 1) {
            // Tablets keep the button visible because TaxDiscountClickListener uses it to save
            // while an edit form is open.
            if (!this.activity.isTenInchTablet()) {
                TaxDiscountActivity.getFabButton(this.activity).hide();
            }
            this.activity.setupActionBar();
            // The edit fragment sits in sub_main_frame on ten-inch tablets and in main_frame
            // otherwise, and must be a TaxDiscountEditFragment.
            if (TaxDiscountActivity.getSelectedEntity(this.activity) != null) {
                ((TaxDiscountEditFragment) this.activity.getFragmentManager().findFragmentById(this.activity.isTenInchTablet() ? R.id.sub_main_frame : R.id.main_frame)).showEntity(TaxDiscountActivity.getSelectedEntity(this.activity));
            }
        }
    }
}
