/*
 * Opens MultiPriceFragment as a dialog for the detail fragment's loaded item, passing the entity
 * so the dialog starts in price-editing mode.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

final class PriceDialogOpener implements View.OnClickListener {

  final ItemDetailFragment owner;

  PriceDialogOpener(ItemDetailFragment fragment) {
    owner = fragment;
  }


  @Override
  public void onClick(View v) {

    final Bundle args = new Bundle();
    args.putParcelable(MultiPriceFragment.ARG_ENTITY, owner.entity);

    final MultiPriceFragment fragment = MultiPriceFragment.newInstance(args);
    fragment.show(owner.getFragmentManager(), "popup_dialog");
  }
}
