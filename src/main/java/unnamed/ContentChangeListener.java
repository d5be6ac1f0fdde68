/*
 * Reacts to a change notice for a content URI by restarting the fragment's price loader with id 1
 * and clearing its price and name inputs.
 */
package unnamed;

import android.net.Uri;

final class ContentChangeListener implements UriCallback {
    final MultiPriceFragment fragment;

    ContentChangeListener(MultiPriceFragment multiPriceFragment) {
        this.fragment = multiPriceFragment;
    }

    @Override
    public final void onChange(Uri uri) {
        this.fragment.getLoaderManager().restartLoader(1, null, this.fragment);
        this.fragment.priceInput.setText("");
        this.fragment.nameInput.setText("");
    }
}
