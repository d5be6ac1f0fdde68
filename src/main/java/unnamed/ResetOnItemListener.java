package unnamed;

final class ResetOnItemListener implements UpdateCompleteListener {
    final MultiPriceFragment fragment;

    ResetOnItemListener(MultiPriceFragment multiPriceFragment) {
        this.fragment = multiPriceFragment;
    }

    @Override
    public final void onOperationComplete(Object token, int result) {
        // A finished price update reloads the prices and clears what is left in the add form.
        this.fragment.getLoaderManager().restartLoader(1, null, this.fragment);
        this.fragment.priceInput.setText("");
        this.fragment.nameInput.setText("");
    }
}
