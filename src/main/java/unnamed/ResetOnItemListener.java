package unnamed;

final class ResetOnItemListener implements ItemSelectedListener {
    final MultiPriceFragment fragment;

    ResetOnItemListener(MultiPriceFragment multiPriceFragment) {
        this.fragment = multiPriceFragment;
    }

    @Override
    public final void onItemSelected(Object object, int n) {
        // Selecting another item reloads its prices and clears what is left in the add form.
        this.fragment.getLoaderManager().restartLoader(1, null, this.fragment);
        this.fragment.priceInput.setText("");
        this.fragment.nameInput.setText("");
    }
}
