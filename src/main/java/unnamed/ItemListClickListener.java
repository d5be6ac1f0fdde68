/*
 * Handles taps on the item list by setting the row's selected state from ItemListFragment's
 * selection flag and passing the row id to the host ItemActivity's selectItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sellaza.ItemActivity;
import com.sellaza.fragment.ItemListFragment;

public final class ItemListClickListener implements AdapterView.OnItemClickListener {

  final ItemListFragment fragment;

  public ItemListClickListener(final ItemListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, View view, final int position,
    final long id) {

    view.setSelected(ItemListFragment.isItemSelected());

    ((ItemActivity) fragment.getActivity()).selectItem(id);
  }
}
