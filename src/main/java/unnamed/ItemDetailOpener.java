/*
 * Opens the item detail dialog for an id from the take-order screen: if a dialog is already under
 * the "popup_dialog" tag, it is pointed at the new id and its loader 2 is restarted; otherwise a
 * new one is created in detail mode for that id.
 */
package unnamed;

import android.os.Bundle;

final class ItemDetailOpener implements OpenByIdCallback {
  ItemDetailOpener(TakeOrderFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onOpen(long itemId) {
    ItemDetailFragment newFragment =
        (ItemDetailFragment) owner.getFragmentManager().findFragmentByTag("popup_dialog");
    if (newFragment == null) {
      Bundle args = new Bundle();
      args.putBoolean("empty", false);
      args.putBoolean("detail_view", true);
      args.putLong("id", itemId);
      newFragment = ItemDetailFragment.newInstance(args);
    } else {
      newFragment.itemId = itemId;
      newFragment.getLoaderManager().restartLoader(2, null, newFragment);
    }

    // An open dialog is already added and only reloads; showing it again would throw.
    if (!newFragment.isAdded()) {
      newFragment.show(owner.getFragmentManager(), "popup_dialog");
    }
  }
  final TakeOrderFragment owner;
}
