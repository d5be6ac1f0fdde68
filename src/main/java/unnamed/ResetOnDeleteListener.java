/*
 * After a price row is deleted, restarts the fragment's loader 1 to reload the prices and empties
 * the add form's price and name inputs.
 */
package unnamed;

final class ResetOnDeleteListener implements ItemDeletionListener {
    final MultiPriceFragment fragment;

    ResetOnDeleteListener(MultiPriceFragment multiPriceFragment) {
        this.fragment = multiPriceFragment;
    }

    @Override
    public final void onItemDeleted() {
        this.fragment.getLoaderManager().restartLoader(1, null, this.fragment);
        this.fragment.priceInput.setText("");
        this.fragment.nameInput.setText("");
    }
}
