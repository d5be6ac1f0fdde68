package unnamed;

import android.view.View;

/**
 * Deletes the shown entity by its id, leaves the screen and then tells the activity. The
 * fragment's entity must be set, as it is whenever showEntity installs this listener.
 */
final class TaxDeleteClickListener implements View.OnClickListener {

    final TaxDiscountEditFragment fragment;

    TaxDeleteClickListener(TaxDiscountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View v) {
        PriceCalculator.getInstance(fragment.getActivity()).enabled = true;
        fragment.getFragmentManager().popBackStack();
        // ContentResolver.delete runs synchronously on the calling thread.
        fragment.getActivity().getContentResolver()
                .delete(TaxesTable.CONTENT_URI.buildUpon()
                        .appendPath(String.valueOf(fragment.entity.id)).build(), null, null);
        ((TaxDiscountCallback) fragment.getActivity()).onTaxDeleted();
    }
}
