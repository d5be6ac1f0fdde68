/*
 * Handles the tax module switch and refuses any change while orders with status 0 exist. In that
 * case it shows a lock dialog with their count and puts the switch back. Otherwise it highlights
 * the label, stores the flag and posts event code 101.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.sellaza.BaseActivity;
import com.sellaza.R;

final class TaxModuleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ModulesFragment fragment;

    TaxModuleCheckedListener(ModulesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Cursor cursor = fragment.getActivity().getContentResolver().query(OrdersContract.CONTENT_URI, null, "status = ?", new String[]{"0"}, null);
        cursor.moveToNext();
        // The count covers every matching row, whatever the cursor position.
        int openOrders = cursor.getCount();
        cursor.close();
        // The tax setting cannot change while orders are still open
        if (openOrders > 0 && isChecked != AppSettings.getInstance().isTaxModuleEnabled()) {
            Bundle args = new Bundle();
            args.putInt("title", R.string.lock_feature);
            args.putInt("message", R.string.lock_reason_taxes);
            args.putInt("positive_text", android.R.string.ok);
            args.putBoolean("negative_action", false);
            args.putStringArray("message_args", new String[]{String.valueOf(openOrders)});
            ((BaseActivity) fragment.getActivity()).showFragmentDialog(args);
            // Restoring the switch runs this listener again. That call matches the stored flag, so
            // it takes the other branch and rewrites the same value.
            fragment.taxModuleSwitch.setChecked(AppSettings.getInstance().isTaxModuleEnabled());
        } else {
            fragment.getView().findViewById(R.id.textTaxModule).setActivated(isChecked);
            AppSettings.getInstance().putBoolean("tax_module_enabled", isChecked);
            BusProvider.getInstance().post(ModuleChangedEvent.create(101, isChecked));
        }
    }
}
